/*
 * Passes the player of each block placement that was not cancelled to the PrinterManager.
 */
package LPX;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Hands the server's block placements to the PrinterManager.
 */
public class WorldListener implements Listener {
    private final LPXPlugin plugin;

    public WorldListener(LPXPlugin plugin) {
        this.plugin = plugin;
        // The listener registers itself here, so constructing it is enough for it to start
        // receiving events.
        plugin.getPlugin().getServer().getPluginManager().registerEvents(this, plugin.getPlugin());
    }

    /**
     * MONITOR with ignoreCancelled runs after the other handlers and skips placements they
     * cancelled.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        plugin.getPrinterManager().place(event.getPlayer());
    }
}
