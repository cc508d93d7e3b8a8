// Stand-in for Bukkit's org.bukkit.event.Event (the server is not served by any registry).
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();
}
