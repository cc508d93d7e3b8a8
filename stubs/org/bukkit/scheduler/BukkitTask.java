// Stand-in for Bukkit's org.bukkit.scheduler.BukkitTask (the server is not served by any registry).
package org.bukkit.scheduler;

public interface BukkitTask {
}
