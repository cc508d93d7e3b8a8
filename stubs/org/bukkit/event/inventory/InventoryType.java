// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryType (the server is not served by any registry).
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27), DISPENSER(9), DROPPER(9), FURNACE(3), WORKBENCH(10), CRAFTING(5), ENCHANTING(2), BREWING(4), PLAYER(36),
    CREATIVE(9), MERCHANT(3), ENDER_CHEST(27), ANVIL(3), BEACON(1), HOPPER(5);

    private final int size;

    InventoryType(int defaultSize) {
        size = defaultSize;
    }

    public int getDefaultSize() {
        return size;
    }

    public enum SlotType {
        RESULT, CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE, FUEL
    }
}
