package LPX;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

/**
 * Creates and opens the Bukkit inventory for a layout.
 */
public interface InventoryHandler {
    /**
     * A handler is picked by this test for a layout's inventory type.
     */
    boolean supports(InventoryType type);

    void open(MenuLayout layout, Player p);

    // Copies the player's grid into the inventory, slot = row * columns + column.
    default void fill(Inventory inv, MenuLayout layout, Player p) {
        // When the player has no open grid, the inventory stays empty.
        layout.getManager().getOpenGrid(p).ifPresent(grid -> {
            GuiItem[][] items = grid.getItems();
            for (int row = 0; row < items.length; row++) {
                for (int column = 0; column < items[row].length; column++) {
                    if (items[row][column] != null) {
                        // For example, with 9 columns, row 1 column 2 goes to slot 11. A null cell
                        // leaves its slot empty.
                        inv.setItem(row * layout.getColumns() + column, items[row][column].getItem());
                    }
                }
            }
        });
    }
}
