// Stand-in for Bukkit's org.bukkit.inventory.Inventory (the server is not served by any registry).
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();

    void clear();

    InventoryType getType();
}
