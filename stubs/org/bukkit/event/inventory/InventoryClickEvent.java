// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryClickEvent (the server is not served by any registry).
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryInteractEvent {
    private static final HandlerList handlers = new HandlerList();
    private final int rawSlot;
    private final InventoryAction action;

    /**
     * Drops type and click, which Bukkit serves through getSlotType and getClick.
     */
    public InventoryClickEvent(InventoryView view, InventoryType.SlotType type, int slot, ClickType click, InventoryAction action) {
        super(view);
        this.rawSlot = slot;
        this.action = action;
    }

    // The index inside the clicked inventory.
    public int getSlot() {
        return getView().convertSlot(rawSlot);
    }

    public InventoryAction getAction() {
        return action;
    }

    // The top inventory for raw slots below its size, the bottom one above, null outside the window.
    public Inventory getClickedInventory() {
        if (rawSlot < 0) return null;
        return rawSlot < getView().getTopInventory().getSize() ? getView().getTopInventory() : getView().getBottomInventory();
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
