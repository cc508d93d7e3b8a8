// Stand-in for Bukkit's org.bukkit.event.HandlerList: only its shape; CraftServer keeps the handlers per event class (the server is not served by any registry).
package org.bukkit.event;

public class HandlerList {
}
