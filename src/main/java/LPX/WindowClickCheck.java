package LPX;

import java.util.Map;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Checks each window click packet against the inventory view the server has open for the player,
 * and cancels clicks that fail.
 */
public class WindowClickCheck extends Check {
    public WindowClickCheck(LPXPlugin instance) {
        super(instance);
    }

    @Override
    public void handle(PacketEvent event) {
        PrinterPlayerImpl player = event.騫();
        // The click is dropped only when both counters trip, and then the connection handler is
        // called with the context.
        if (player.騫(LimitType.WINDOW_CLICK) && player.騫(LimitType.WINDOW_CLICK_VL)) {
            event.setCancelled(true);
            player.騫(Setting.MAX_WINDOW_CLICK);
            player.騫(event.騫_3());
        } else {
            InventoryView inventoryView = player.getPlayer().getOpenInventory();
            // With no open view there is nothing to check the slot against. The packet is
            // cancelled only when that option is on, and passes otherwise.
            if (inventoryView == null) {
                if (騫.騫_11().騫_4().ʬ_2()) {
                    event.setCancelled(true);
                    player.騫(CheckType.OPEN_INVENTORY_CHECK);
                }
                return;
            }
            Inventory topInventory = inventoryView.getTopInventory();
            Inventory bottomInventory = inventoryView.getBottomInventory();
            Map<String, Integer> optionMap = event.騫_4().k㙩();
            // A packet with no slot entry returns without being cancelled, so it still passes.
            if (!optionMap.containsKey(LPXPlugin.騫().㴟())) {
                if (騫.騫_11().騫_4().ˉ鸓蜊_2()) player.騫(CheckType.EMPTY_SLOT_INVENTORY_CHECK);
                return;
            }
            int rawSlot = (int) optionMap.get(LPXPlugin.騫().㴟());
            int slot = inventoryView.convertSlot(rawSlot);
            // -1 and -999 are the only negative raw slots let through. -999 is the protocol's
            // value for a click outside the window.
            if (騫.騫_11().騫_4().Ч_2() && rawSlot < -1 && rawSlot != -999) {
                event.setCancelled(true);
                player.騫(CheckType.INVALID_SLOT_INVENTORY_CHECK, rawSlot);
                return;
            }
            if (騫.騫_11().騫_4().쇉_2()) {
                int size;
                // On 1.8 the size comes from the server container's own slot list. Other versions
                // fall back to the view's slot count.
                if (LPXPlugin.騫_22() == ServerVersion.V1_8) {
                    size = ((CraftPlayer) player.getPlayer()).getHandle().activeContainer.c.size();
                } else {
                    size = inventoryView.countSlots();
                    if (bottomInventory.getType() == InventoryType.PLAYER && (topInventory.getType() == InventoryType.CRAFTING || topInventory.getType() == InventoryType.PLAYER)) {
                        size += 4; //the player's own inventory view has four extra raw slots
                    }
                }
                // Raw slots start at 0, so a slot equal to the size is already out of range. For
                // example, with size 45, slot 45 is rejected.
                if (size <= rawSlot) {
                    event.setCancelled(true);
                    player.騫(CheckType.MAX_SLOT_INVENTORY_CHECK, rawSlot);
                    return;
                }
            }
            ItemStack item;
            if (!event.騫_4().л().isEmpty()) {
                if (騫.騫_11().騫_4().x_2()) {
                    // Only the first item in the packet is compared.
                    ItemStack expectedItem = (ItemStack) event.騫_4().л().values().toArray()[0];
                    int size = NettyUtil.騫(expectedItem);
                    // Items below the configured size skip the comparison and the click passes.
                    if (size < 騫.騫_11().騫_4().鬀ҩҰS()) return;
                    // The raw slot is tried first, then the converted slot. If both throw, there
                    // is no item and the click passes.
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
                    // A mismatch cancels only when the desync counter also trips.
                    if (!item.isSimilar(expectedItem) && player.騫(LimitType.WINDOW_CLICK_DESYNC_VL)) {
                        event.setCancelled(true);
                        player.騫(CheckType.DESYNC_WINDOW_CLICK);
                        player.騫(event.騫_3(), 騫.騫_11().騫_4().ױQ_2());
                    }
                }
            }
        }
    }
}
