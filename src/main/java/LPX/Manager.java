package LPX;

/**
 * Base of the managers that a builds and loads.
 */
public abstract class Manager extends PluginComponent {
    protected Manager(LPXPlugin plugin) {
        super(plugin);
    }

    /**
     * This can run more than once, because DataStore's reload calls it again, so implementations
     * must reset their own state.
     */
    public abstract void load();
}
