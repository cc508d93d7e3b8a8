// Stand-in for Bukkit's org.bukkit.event.Listener (the server is not served by any registry).
package org.bukkit.event;

public interface Listener {
}
