package LPX;

/**
 * Base of the parts that need the plugin: AlertManager, the strictness modes, the packet handlers.
 */
public abstract class PluginComponent {
    /**
     * Set once at construction and never reassigned, so each subclass keeps the plugin it was
     * built with.
     */
    protected final LPXPlugin plugin;

    protected PluginComponent(LPXPlugin plugin) {
        this.plugin = plugin;
    }
}
