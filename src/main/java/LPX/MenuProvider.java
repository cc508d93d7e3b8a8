package LPX;

import org.bukkit.entity.Player;

/**
 * Fills a layout's grid for one player and builds that layout.
 */
public abstract class MenuProvider extends PluginComponent {

    protected MenuProvider(LPXPlugin plugin) {
        super(plugin);
    }

    /**
     * Called on every open with a new, empty grid.
     */
    public abstract void fill(Player p, Menu inventory);

    public abstract MenuLayout createLayout();
}
