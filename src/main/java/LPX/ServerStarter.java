package LPX;

import org.bukkit.Bukkit;

/**
 * Starts the plugin on the first server tick, once the server runs: behind the licence only.
 */
public class ServerStarter {
    public ServerStarter(LPXPlugin plugin) {
        // Without a licence only checkLicense runs, and start is not called.
        Bukkit.getScheduler().runTask(plugin.getPlugin(), () -> {
            if (plugin.isLicensed()) plugin.start(plugin);
            else plugin.checkLicense();
        });
    }
}
