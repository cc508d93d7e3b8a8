// Stand-in for Bukkit's org.bukkit.inventory.InventoryHolder (the server is not served by any registry).
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
