package LPX;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class the server loads (plugin.yml's main): it hands itself to LPXPlugin.
 */
public class Main extends JavaPlugin {
    private LPXPlugin core;

    @Override
    public void onEnable() {
        // onEnable runs before initialize, and each runs once per server enable.
        this.core = new LPXPlugin(this);
        this.core.onEnable();
        this.core.initialize();
    }

    @Override
    public void onDisable() {
        // This delegates to the core created in onEnable.
        this.core.onDisable();
    }
}
