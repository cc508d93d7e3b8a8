// Stand-in for bStats' MetricsLite as relocated into the plug-in: the stand-in server has no network, so it sends nothing.
package it.jalvedex.lpx.metrics;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {
    public MetricsLite(JavaPlugin plugin) {
    }
}
