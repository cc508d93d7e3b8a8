// Stand-in for Bukkit's org.bukkit.inventory.InventoryView: a window of a top and a bottom inventory (the server is not served by any registry).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public abstract InventoryType getType();

    public int countSlots() {
        return getTopInventory().getSize() + getBottomInventory().getSize();
    }

    // Raw (window) slot -> index in the inventory it lies in. Below the player's part the top inventory's slots keep
    // their index; the player's part lists 27 main slots (9-35), then the hotbar (0-8). The player's own window
    // (CRAFTING) has its four armour slots first, helmet (39) to boots (36).
    public int convertSlot(int rawSlot) {
        int slot = rawSlot - getTopInventory().getSize();
        if (slot < 0) return rawSlot;
        if (getType() == InventoryType.CRAFTING) {
            if (slot < 4) return 39 - slot;
            slot -= 4;
        }
        return slot < 27 ? slot + 9 : slot - 27;
    }

    // null outside the window (negative raw slots); out-of-range slots throw.
    public ItemStack getItem(int rawSlot) {
        if (rawSlot < 0) return null;
        Inventory inventory = rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory();
        return inventory.getItem(convertSlot(rawSlot));
    }
}
