/*
 * Checks a window-click packet against the player's open inventory view and cancels it when it
 * fails. It kicks when both the WINDOW_CLICK and WINDOW_CLICK_VL limits are exceeded. Otherwise it
 * checks, in order, that a view is open, that the packet has the adapter's slot field, that the
 * raw slot is not a negative other than -1 or -999, and that the slot lies below the view's slot
 * count. Last, for items whose estimated size reaches the item limit, it compares the packet's
 * item with the one the server holds at that slot.
 */
package LPX;

import java.util.Map;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class WindowClickCheck extends Check {
    public WindowClickCheck(LPXPlugin instance) {
        super(instance);
    }

    @Override
    public void handle(PacketEvent event) {
        PrinterPlayerImpl player = event.getUser();
        // Because && short-circuits, the VL limit is only consulted once the click-rate limit has
        // been exceeded.
        if (player.exceeds(LimitType.WINDOW_CLICK) && player.exceeds(LimitType.WINDOW_CLICK_VL)) {
            event.setCancelled(true);
            player.log(Setting.MAX_WINDOW_CLICK);
            player.kick(event.getContext());
        } else {
            InventoryView inventoryView = player.getPlayer().getOpenInventory();
            if (inventoryView == null) {
                if (plugin.getConfig().getCheckSettings().isOpenInventoryCheck()) {
                    event.setCancelled(true);
                    player.log(CheckType.OPEN_INVENTORY_CHECK);
                }
                // Without a view no slot can be checked, so when the setting is off the packet
                // goes on uncancelled.
                return;
            }
            Inventory topInventory = inventoryView.getTopInventory();
            Inventory bottomInventory = inventoryView.getBottomInventory();
            Map<String, Integer> optionMap = event.getPacket().getIntFields();
            if (!optionMap.containsKey(LPXPlugin.getAdapter().getSlotField())) {
                // A missing slot field is only logged, never cancelled.
                if (plugin.getConfig().getCheckSettings().isEmptySlotInventoryCheck()) player.log(CheckType.EMPTY_SLOT_INVENTORY_CHECK);
                return;
            }
            int rawSlot = (int) optionMap.get(LPXPlugin.getAdapter().getSlotField());
            // The converted slot is computed before any validation and is used only as the
            // fallback lookup in the desync check.
            int slot = inventoryView.convertSlot(rawSlot);
            // -1 and -999 are let through: for example, -2 is cancelled while -999 passes.
            if (plugin.getConfig().getCheckSettings().isInvalidSlotInventoryCheck() && rawSlot < -1 && rawSlot != -999) {
                event.setCancelled(true);
                player.log(CheckType.INVALID_SLOT_INVENTORY_CHECK, rawSlot);
                return;
            }
            if (plugin.getConfig().getCheckSettings().isMaxSlotInventoryCheck()) {
                int size;
                if (LPXPlugin.getVersion() == ServerVersion.V1_8) {
                    // On 1.8 the count comes from the slot list of the server-side container.
                    size = ((CraftPlayer) player.getPlayer()).getHandle().activeContainer.c.size();
                } else {
                    size = inventoryView.countSlots();
                    if (bottomInventory.getType() == InventoryType.PLAYER && (topInventory.getType() == InventoryType.CRAFTING || topInventory.getType() == InventoryType.PLAYER)) {
                        size += 4; //the player's own inventory view has four extra raw slots
                    }
                }
                // Raw slots run from 0 to size minus 1, so a raw slot equal to size is already out
                // of range; with a size of 45, slot 45 is cancelled.
                if (size <= rawSlot) {
                    event.setCancelled(true);
                    player.log(CheckType.MAX_SLOT_INVENTORY_CHECK, rawSlot);
                    return;
                }
            }
            ItemStack item;
            if (!event.getPacket().getItemFields().isEmpty()) {
                if (plugin.getConfig().getCheckSettings().isDesyncWindowClick()) {
                    // Only the first item field is compared; if there are several, the map's
                    // iteration order decides which one that is.
                    ItemStack expectedItem = (ItemStack) event.getPacket().getItemFields().values().toArray()[0];
                    int size = NettyUtil.estimateSize(expectedItem);
                    // Items estimated below the configured item size skip the comparison entirely.
                    if (size < plugin.getConfig().getCheckSettings().getMaxSizeItem()) return;
                    // The raw slot is tried first, then the converted slot; if both throw, item is
                    // null and the check ends without cancelling.
                    try {
                        item = inventoryView.getItem(rawSlot);
                    } catch (Exception ex) {
                        try {
                            item = inventoryView.getItem(slot);
                        } catch (Exception ex2) {
                            item = null;
                        }
                    }
                    if (item == null) return;
                    // A mismatch acts only once WINDOW_CLICK_DESYNC_VL is exceeded. Kicking is a
                    // separate setting, so a desync can be cancelled and logged without a kick.
                    if (!item.isSimilar(expectedItem) && player.exceeds(LimitType.WINDOW_CLICK_DESYNC_VL)) {
                        event.setCancelled(true);
                        player.log(CheckType.DESYNC_WINDOW_CLICK);
                        player.kickIf(event.getContext(), plugin.getConfig().getCheckSettings().isKickDesyncWindowClick());
                    }
                }
            }
        }
    }
}
