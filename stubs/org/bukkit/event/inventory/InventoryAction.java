// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryAction (the server is not served by any registry).
package org.bukkit.event.inventory;

public enum InventoryAction {
    NOTHING, PICKUP_ALL, MOVE_TO_OTHER_INVENTORY, COLLECT_TO_CURSOR
}
