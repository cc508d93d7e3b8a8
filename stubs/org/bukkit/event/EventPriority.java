// Stand-in for Bukkit's org.bukkit.event.EventPriority, handlers run in this order (the server is not served by any registry).
package org.bukkit.event;

public enum EventPriority {
    /**
     * Bukkit also has LOWEST before LOW, and HIGH and HIGHEST before MONITOR.
     */
    LOW, NORMAL, MONITOR
}
