// Stand-in for Bukkit's org.bukkit.event.Cancellable (the server is not served by any registry).
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
