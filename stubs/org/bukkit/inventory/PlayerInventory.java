// Stand-in for Bukkit's org.bukkit.inventory.PlayerInventory (the server is not served by any registry).
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInHand();
}
