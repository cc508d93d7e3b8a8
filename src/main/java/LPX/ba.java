package LPX;

/**
 * Base of the managers that a builds and loads.
 */
public abstract class ba extends aX {
    protected ba(a plugin) {
        super(plugin);
    }

    public abstract void load();
}
