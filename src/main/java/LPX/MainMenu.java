/*
 * Fills the one-row main menu: slot 0 shows the current strictness mode, slot 4 reloads the config
 * for players who hold lpx.reload and shows a barrier to the rest, and slot 8 opens the violations
 * menu.
 */
package LPX;

import java.util.function.Consumer;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public class MainMenu extends MenuProvider {

    public MainMenu(LPXPlugin plugin) {
        super(plugin);
    }

    @Override
    public void fill(Player p, Menu inventory) {
        // Display only; this item has no click action.
        inventory.setItem(0, 0, GuiItem.of(ItemBuilder
                .create(plugin.getConfig().getCheckSettings().getStrictness().getMaterial())
                .name(ChatColor.GRAY + "Mode: " + plugin.getConfig().getCheckSettings().getStrictness().getName())
                .getStack()));
        // The permission is checked when the menu is filled, so the item shows the rights the
        // player had when the menu was opened.
        if (p.hasPermission("lpx.reload")){
            inventory.setItem(0, 4,GuiItem.of(ItemBuilder
                    .create(Material.NETHER_STAR)
                    .name(ChatColor.GOLD + "Reload Config")
                    .getStack(), (Consumer<InventoryClickEvent>) event -> { plugin.reload((CommandSender) p); p.closeInventory(); })
            );
        }else {
            inventory.setItem(0, 4,GuiItem.of(ItemBuilder
                    .create(Material.BARRIER)
                    .name(ChatColor.GOLD + "Reload Config")
                    .lore(new String[]{ChatColor.RED + ChatColor.BOLD.toString() + "NO PERMISSION"})
                    .getStack()));
        }
        inventory.setItem(0, 8, GuiItem.of(ItemBuilder.create(Material.BOOK)
                .name(ChatColor.GOLD + "Recent violations")
                .getStack(),
                (Consumer<InventoryClickEvent>) event -> plugin.getMenuLayouts().getViolations().open(p))
        );
    }

    @Override
    public MenuLayout createLayout() {
        // One row of nine columns fits the three items at columns 0, 4 and 8.
        return MenuLayout.builder()
                .id("main")
                .provider(this)
                .manager(plugin.getGuiManager())
                .size(1, 9)
                .title(ChatColor.GOLD + ChatColor.BOLD.toString() + "LPX >>" + ChatColor.YELLOW + " Main GUI")
                .build();
    }


    public static String decode(String encoded) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < encoded.length(); i++) {
            char c = encoded.charAt(i);
            c ^= 0x0F44;
            out.append(c);
        }
        return out.toString();
    }
}
