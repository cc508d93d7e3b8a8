// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryDragEvent, only the touched raw slots are kept (the server is not served by any registry).
package org.bukkit.event.inventory;

import java.util.Map;
import java.util.Set;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends InventoryInteractEvent {
    private static final HandlerList handlers = new HandlerList();
    private final Set<Integer> rawSlots;

    /**
     * Drops cursors, new items and drag type, which Bukkit keeps.
     */
    public InventoryDragEvent(InventoryView what, ItemStack newCursor, ItemStack oldCursor, boolean right, Map<Integer, ItemStack> slots) {
        super(what);
        rawSlots = slots.keySet();
    }

    public Set<Integer> getRawSlots() {
        return rawSlots;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
