/*
 * Registers itself with the server's plugin manager when constructed, then loads each player who
 * joins and unloads each player who quits through the plugin.
 */
package LPX;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Loads a joining player (injects the pipeline handlers) and unloads a quitting one.
 */
public class EventHandlerRegistry implements Listener {
    private final LPXPlugin plugin;

    public EventHandlerRegistry(LPXPlugin plugin) {
        this.plugin = plugin;
        // Registration happens in the constructor, so creating the object is all it takes to start
        // receiving join and quit events.
        plugin.getPlugin().getServer().getPluginManager().registerEvents(this, plugin.getPlugin());
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        plugin.loadPlayer(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        plugin.unloadPlayer(event.getPlayer(), true);
    }
}
