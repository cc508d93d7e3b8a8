package LPX;

/**
 * Base of the parts that need the plugin: AlertManager, the strictness modes, the packet handlers.
 */
public abstract class aX {
    protected final a 騫;

    protected aX(a plugin) {
        this.騫 = plugin;
    }
}
