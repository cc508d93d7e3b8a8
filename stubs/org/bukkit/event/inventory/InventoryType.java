// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryType (the server is not served by any registry).
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27), FURNACE(3), CRAFTING(5), PLAYER(36);

    private final int size;

    InventoryType(int defaultSize) {
        size = defaultSize;
    }

    public int getDefaultSize() {
        return size;
    }

    public enum SlotType {
        CONTAINER
    }
}
