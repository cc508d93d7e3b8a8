// Stand-in for CraftBukkit's inventories: a fixed array of slots, where empty or AIR slots read as null.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventory implements Inventory {
    private final InventoryHolder holder;
    private final InventoryType type;
    private final String title;
    protected final ItemStack[] items;

    public CraftInventory(InventoryHolder holder, InventoryType type, int slots, String title) {
        this.holder = holder;
        this.type = type;
        this.title = title;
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

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    // The player's inventory: 36 slots (hotbar 0-8, main 9-35), then armour 36 (boots) to 39 (helmet).
    public static class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
        private volatile int heldSlot;

        public CraftInventoryPlayer(HumanEntity holder) {
            super(holder, InventoryType.PLAYER, 40, "Player");
        }

        @Override
        public int getSize() {
            return 36;
        }

        @Override
        public ItemStack[] getArmorContents() {
            return Arrays.copyOfRange(items, 36, 40);
        }

        @Override
        public ItemStack getItemInHand() {
            return getItem(heldSlot);
        }

        @Override
        public void setItemInHand(ItemStack stack) {
            setItem(heldSlot, stack);
        }

        @Override
        public int getHeldItemSlot() {
            return heldSlot;
        }

        @Override
        public void setHeldItemSlot(int slot) {
            heldSlot = slot;
        }

        @Override
        public HumanEntity getHolder() {
            return (HumanEntity) super.getHolder();
        }
    }
}
