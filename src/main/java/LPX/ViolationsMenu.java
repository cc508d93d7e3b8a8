/*
 * Builds the "violations" menu: a grid with one book for each recent alert, naming the player, the
 * config path that was hit and the alert time. fill walks plugin.getAlerts() in order and places
 * books left to right, row by row; createLayout registers this class as the menu's provider.
 */
package LPX;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class ViolationsMenu extends MenuProvider {
    /**
     * Formats day/month and 24-hour time in the default time zone; one instance serves every call
     * to formatTime.
     */
    private final Format dateFormat = new SimpleDateFormat("dd/MM HH:mm:ss");

    public ViolationsMenu(LPXPlugin plugin) {
        super(plugin);
    }

    @Override
    public void fill(Player p, Menu inventory) {
        int row = 0;
        int column = 0;
        for (AlertEntry entry : plugin.getAlerts()){
            String lore = ChatColor.GOLD + "Config: " + ChatColor.YELLOW;
            // The config path comes from the flag if one is present, otherwise from the setting
            // entry. If neither is present, the lore keeps just the "Config: " prefix.
            if (entry.getFancy().isPresent()){
                CheckType flag = (CheckType) entry.getFancy().get();
                lore += flag.getGroup().getConfigPath() + "." + flag.getPath();
            }else if (entry.getHover().isPresent()){
                Setting setting = (Setting) entry.getHover().get();
                lore += setting.getGroup().getConfigPath() + "." + setting.getKey();
            }
            inventory.setItem(row, column, GuiItem.of(ItemBuilder
                    .create(Material.BOOK)
                    .name(ChatColor.GOLD + entry.getName())
                    .lore(lore,
                            ChatColor.GOLD + "Time: " + ChatColor.YELLOW + formatTime(entry.getTime())
                    )
                    .getStack()));
            column++;
            // After column 8 the next book starts at column 0 of the next row, so the 10th alert
            // lands at row 1, column 0.
            if (column == 9){
                column = 0;
                row++;
            }
        }
    }

    @Override
    public MenuLayout createLayout() {
        // size(3, 9) yields the 27-slot inventory that the menu tests expect.
        return MenuLayout.builder()
                .id("violations")
                .provider(this)
                .manager(plugin.getGuiManager())
                .size(3, 9)
                .title(ChatColor.GOLD + ChatColor.BOLD.toString() + "LPX >>" + ChatColor.YELLOW + " Recent Violations")
                .build();
    }

    /**
     * timeMillis is read as epoch milliseconds, as java.util.Date expects.
     */
    private String formatTime(long timeMillis){
        Date date = new Date(timeMillis);
        return dateFormat.format(date);
    }

    public static String decode(String encoded) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < encoded.length(); i++) {
            char c = encoded.charAt(i);
            c ^= 0x0D7D;
            out.append(c);
        }
        return out.toString();
    }
}
