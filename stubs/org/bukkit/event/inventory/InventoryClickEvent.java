// Stand-in for Bukkit's org.bukkit.event.inventory.InventoryClickEvent (the server is not served by any registry).
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private static final HandlerList handlers = new HandlerList();
    private final InventoryType.SlotType slotType;
    private final int rawSlot;
    private final ClickType click;
    private final InventoryAction action;

    public InventoryClickEvent(InventoryView view, InventoryType.SlotType type, int slot, ClickType click, InventoryAction action) {
        super(view);
        this.slotType = type;
        this.rawSlot = slot;
        this.click = click;
        this.action = action;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    // The index inside the clicked inventory.
    public int getSlot() {
        return getView().convertSlot(rawSlot);
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    public ClickType getClick() {
        return click;
    }

    public InventoryAction getAction() {
        return action;
    }

    // The top inventory for raw slots below its size, the bottom one above, null outside the window.
    public Inventory getClickedInventory() {
        if (rawSlot < 0) return null;
        return rawSlot < getView().getTopInventory().getSize() ? getView().getTopInventory() : getView().getBottomInventory();
    }

    public ItemStack getCurrentItem() {
        return slotType == InventoryType.SlotType.OUTSIDE ? null : getView().getItem(rawSlot);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
