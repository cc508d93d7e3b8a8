// Stand-in for Bukkit's org.bukkit.event.inventory.ClickType (the server is not served by any registry).
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT
}
