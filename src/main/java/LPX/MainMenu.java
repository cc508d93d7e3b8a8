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
    public void 騫(Player p, Menu inventory) {
        // Slot (0, 0) only displays the current mode and has no click action.
        inventory.setItem(0, 0, GuiItem.騫(ItemBuilder
                .create(騫.騫_11().騫_4().騫_3().騫_4())
                .name(ChatColor.GRAY + "Mode: " + 騫.騫_11().騫_4().騫_3().騫_3())
                .getStack()));
        // Only holders of lpx.reload get a working reload button, and it closes the inventory
        // after running.
        if (p.hasPermission("lpx.reload")){
            inventory.setItem(0, 4,GuiItem.騫(ItemBuilder
                    .create(Material.NETHER_STAR)
                    .name(ChatColor.GOLD + "Reload Config")
                    .getStack(), (Consumer<InventoryClickEvent>) event -> { 騫.騫((CommandSender) p); p.closeInventory(); })
            );
        }else {
            // Without the permission, a barrier sits in the same slot with no click handler, so
            // clicking it does nothing.
            inventory.setItem(0, 4,GuiItem.騫(ItemBuilder
                    .create(Material.BARRIER)
                    .name(ChatColor.GOLD + "Reload Config")
                    .lore(new String[]{ChatColor.RED + ChatColor.BOLD.toString() + "NO PERMISSION"})
                    .getStack()));
        }
        inventory.setItem(0, 8, GuiItem.騫(ItemBuilder.create(Material.BOOK)
                .name(ChatColor.GOLD + "Recent violations")
                .getStack(),
                (Consumer<InventoryClickEvent>) event -> 騫.騫_18().騫().騫(p))
        );
    }

    @Override
    public MenuLayout ʐ燿() {
        // The menu is one row of 9 slots, so the columns used above must stay within 0 to 8.
        return MenuLayout.騫()
                .騫("main")
                .騫(this)
                .騫(騫.騫_14())
                .騫(1, 9)
                .䋒(ChatColor.GOLD + ChatColor.BOLD.toString() + "LPX >>" + ChatColor.YELLOW + " Main GUI")
                .ꡮ();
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
