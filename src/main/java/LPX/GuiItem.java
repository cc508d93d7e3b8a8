/*
 * Pairs an ItemStack shown in a menu slot with the action to run when that slot is clicked.
 * GuiManager's click listener finds the item by row and column and calls onClick with the click
 * event.
 */
package LPX;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class GuiItem {
    private final ItemStack item;
    private final Consumer clickHandler;

    private GuiItem(ItemStack item, Consumer<InventoryClickEvent> clickHandler) {
        this.item = item;
        this.clickHandler = clickHandler;
    }

    /**
     * Supplies a handler that does nothing, so onClick can always be called without a null check.
     */
    public static GuiItem of(ItemStack item) {
        return of(item, e -> {
        });
    }

    public static GuiItem of(ItemStack item, Consumer<InventoryClickEvent> clickHandler) {
        return new GuiItem(item, clickHandler);
    }

    public void onClick(InventoryClickEvent event) {
        this.clickHandler.accept(event);
    }

    public ItemStack getItem() {
        return this.item;
    }

    /**
     * Decodes a string XOR-ed with a fixed key.
     */
    public static String decode(final String encoded) {
        final StringBuilder stringBuilder = new StringBuilder();
        // Each char is XORed with the same key, so running the method on its own output gives back
        // the input.
        for (int i = 0; i < encoded.length(); i++) {
            stringBuilder.append((char) (encoded.charAt(i) ^ 0xb4c));
        }
        return stringBuilder.toString();
    }
}
