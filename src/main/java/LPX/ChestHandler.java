/*
 * Builds and shows chest menus from a MenuLayout: supports accepts only CHEST, and open sizes the
 * inventory, fills it, then opens it.
 */
package LPX;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class ChestHandler implements InventoryHandler {

    @Override
    public boolean supports(InventoryType type) {
        return type == InventoryType.CHEST;
    }

    @Override
    public void open(MenuLayout layout, Player p) {
        // Nine slots per row, so three rows give 27.
        Inventory inv = Bukkit.createInventory(null, layout.getRows() * 9, layout.getTitle());
        fill(inv, layout, p);
        p.openInventory(inv);
    }
}
