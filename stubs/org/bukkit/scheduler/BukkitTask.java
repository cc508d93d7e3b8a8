// Stand-in for Bukkit's org.bukkit.scheduler.BukkitTask (the server is not served by any registry).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitTask {
    int getTaskId();

    Plugin getOwner();

    boolean isSync();

    void cancel();
}
