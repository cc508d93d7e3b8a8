// Stand-in for CraftBukkit's inventories: a fixed array of slots, where empty or AIR slots read as null.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventory implements Inventory {
    private final InventoryType type;
    private final ItemStack[] items;

    public CraftInventory(InventoryType type, int slots) {
        this.type = type;
        this.items = new ItemStack[slots];
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        // The given stack itself is kept, so later changes to it show in the slot; CraftBukkit
        // stores a copy.
        items[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    @Override
    public ItemStack[] getContents() {
        return Arrays.copyOf(items, getSize());
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    // The player's inventory: 36 slots (hotbar 0-8, main 9-35), then armour 36 (boots) to 39 (helmet); the item in
    // hand is the first hotbar slot's.
    public static class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
        public CraftInventoryPlayer() {
            super(InventoryType.PLAYER, 40);
        }

        @Override
        public int getSize() {
            return 36;
        }

        @Override
        public ItemStack getItemInHand() {
            return getItem(0);
        }
    }
}
