/*
 * Tracks which menu layout and which item grid each player has open, and routes that player's
 * inventory events to the menu's listeners and items. One GuiListener, registered through
 * registerListeners, reads both maps and ignores events from players with no open menu. It cancels
 * clicks and drags that touch the top inventory, and it forwards each event only to listeners
 * registered for that exact event class. setOpenMenu and setOpenGrid add entries. Closing a
 * closable menu, quitting or a plugin-disable event removes them. Handler lookup tries handlers
 * added with addHandlers before the built-in chest and furnace handlers.
 */
package LPX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class GuiManager {
    private final JavaPlugin plugin;
    private final PluginManager pluginManager;

    /**
     * Open menu per player; every listener first checks whether the player is a key here and
     * returns early if not.
     */
    private final Map<Player, MenuLayout> openMenus;
    /**
     * Item grid per player, read on click by the row and column computed from the clicked slot.
     */
    private final Map<Player, Menu> openGrids;

    private final List<InventoryHandler> defaultHandlers;
    private final List<InventoryHandler> customHandlers;

    public GuiManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.pluginManager = Bukkit.getPluginManager();

        this.openMenus = new HashMap<>();
        this.openGrids = new HashMap<>();

        // Arrays.asList gives a fixed-size list, so only customHandlers can grow.
        defaultHandlers = Arrays.asList(
                new ChestHandler(),
                new FurnaceHandler()
        );
        customHandlers = new ArrayList<>();
    }

    public void registerListeners() {
        pluginManager.registerEvents(new GuiListener(), plugin);
    }

    public Optional<InventoryHandler> findHandler(InventoryType type) {
        // Custom handlers are searched first, so one added via addHandlers overrides a default for
        // the same type. With findAny, which of several matching custom handlers is returned is
        // not specified.
        Optional<InventoryHandler> opt = customHandlers.stream().filter(each -> each.supports(type)).findAny();
        if (!opt.isPresent()) {
            opt = defaultHandlers.stream().filter(each -> each.supports(type)).findAny();
        }
        return opt;
    }

    public void addHandlers(InventoryHandler... handlers) {
        this.customHandlers.addAll(Arrays.asList(handlers));
    }

    /**
     * Scans every open menu and compares with equals. A menu nobody has open gives an empty list.
     */
    public List<Player> getViewers(MenuLayout menu) {
        List<Player> list = new ArrayList<>();
        openMenus.forEach((k, v) -> {
            if (menu.equals(v)) list.add(k);
        });
        return list;
    }

    public Optional<MenuLayout> getOpenMenu(Player player) {
        return Optional.ofNullable(openMenus.get(player));
    }

    /**
     * Null removes the entry instead of storing null, so containsKey in the listeners stays a
     * reliable test for an open menu.
     */
    protected void setOpenMenu(Player player, MenuLayout menu) {
        if (menu == null) openMenus.remove(player);
        else openMenus.put(player, menu);
    }

    public Optional<Menu> getOpenGrid(Player player) {
        return Optional.ofNullable(openGrids.get(player));
    }

    protected void setOpenGrid(Player player, Menu grid) {
        if (grid == null) openGrids.remove(player);
        else openGrids.put(player, grid);
    }

    class GuiListener implements Listener {
        @EventHandler(priority = EventPriority.LOW)
        public void onClick(InventoryClickEvent event) {
            Player player = (Player) event.getWhoClicked();
            if (!openMenus.containsKey(player)) return;
            // These three actions are cancelled whatever inventory was clicked, including the
            // player's own. Collect-to-cursor and move-to-other-inventory can move items between
            // the two inventories.
            if (event.getAction() == InventoryAction.COLLECT_TO_CURSOR
                    || event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY
                    || event.getAction() == InventoryAction.NOTHING) {
                event.setCancelled(true);
            } else if (event.getClickedInventory() == player.getOpenInventory().getTopInventory()) {
                event.setCancelled(true);

                int slot = event.getSlot();
                // Assumes nine slots per row: slot 21 gives row 21/9 = 2 and column 21%9 = 3.
                int row = slot / 9;
                int column = slot % 9;
                if (row < 0 || column < 0) return;

                MenuLayout menu = openMenus.get(player);
                // Slots outside the layout's size are ignored. For example, column 7 in a layout
                // with 5 columns does nothing further.
                if (row >= menu.getRows() || column >= menu.getColumns()) return;

                // Handle listeners
                openMenus.get(player)
                        .getListeners().stream()
                        .filter(each -> each.getEventType() == InventoryClickEvent.class)
                        .forEach(each -> each.handle(event));

                // Handle grid items
                openGrids.get(player)
                    .getItem(row, column)
                    .ifPresent(item -> ((GuiItem) item).onClick(event));

                // Update inventory
                player.updateInventory();
            }
        }

        @EventHandler(priority = EventPriority.LOW)
        public void onDrag(InventoryDragEvent event) {
            Player player = (Player) event.getWhoClicked();
            if (!openMenus.containsKey(player)) return;

            MenuLayout menu = openMenus.get(player);

            // Raw slots below the top inventory's size belong to the menu, and one such slot
            // cancels the whole drag. With a 27-slot menu, raw slot 12 cancels the drag and raw
            // slot 30 (player inventory) does not.
            for (Integer slot : event.getRawSlots()) {
                if (slot < player.getOpenInventory().getTopInventory().getSize()) {
                    event.setCancelled(true);
                    break;
                }
            }

            // Drag listeners run whether or not the drag was cancelled above.
            menu.getListeners().stream()
                    .filter(each -> each.getEventType() == InventoryDragEvent.class)
                    .forEach(each -> each.handle(event));
        }

        @EventHandler(priority = EventPriority.LOW)
        public void onOpen(InventoryOpenEvent event) {
            Player player = (Player) event.getPlayer();
            if (!openMenus.containsKey(player)) return;

            openMenus.get(player)
                    .getListeners().stream()
                    .filter(each -> each.getEventType() == InventoryOpenEvent.class)
                    .forEach(each -> each.handle(event));
        }

        @EventHandler(priority = EventPriority.LOW)
        public void onClose(InventoryCloseEvent event) {
            Player player = (Player) event.getPlayer();
            if (!openMenus.containsKey(player)) return;

            MenuLayout menu = openMenus.get(player);
            menu.getListeners().stream()
                    .filter(each -> each.getEventType() == InventoryCloseEvent.class)
                    .forEach(each -> each.handle(event));

            // A closable menu has its inventory cleared and both map entries dropped. Otherwise
            // the entries stay, so the reopened inventory is still handled as this menu.
            if (menu.isClosable()) {
                event.getInventory().clear();
                openMenus.remove(player);
                openGrids.remove(player);
            } else {
                // runTask defers the reopen to a later tick through the scheduler instead of
                // opening it inside the close event.
                Bukkit.getScheduler().runTask(plugin, () -> player.openInventory(event.getInventory()));
            }
        }

        @EventHandler(priority = EventPriority.LOW)
        public void onQuit(PlayerQuitEvent event) {
            Player player = event.getPlayer();
            if (!openMenus.containsKey(player)) return;

            openMenus.get(player).getListeners().stream()
                    .filter(each -> each.getEventType() == PlayerQuitEvent.class)
                    .forEach(each -> each.handle(event));
            // Entries are removed only after the quit listeners have run, so those listeners can
            // still look the menu up.
            openMenus.remove(player);
            openGrids.remove(player);
        }

        @EventHandler(priority = EventPriority.LOW)
        public void onPluginDisable(PluginDisableEvent event) {
            // Iterates over a copy so that openMenus can change during menu.close without
            // disturbing the loop. Both maps are cleared afterwards in any case.
            new HashMap<>(openMenus).forEach((player, menu) -> {
                menu.getListeners().stream()
                        .filter(each -> each.getEventType() == PluginDisableEvent.class)
                        .forEach(each -> each.handle(event));
                menu.close(player);
            });
            openMenus.clear();
            openGrids.clear();
        }

        /**
         * Decodes a string XOR-ed with a fixed key.
         */
        public static String decode(final String encoded) {
            final StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < encoded.length(); i++) {
                // Same XOR scheme as the outer decode but with a different key, so text from one
                // cannot be read back with the other.
                stringBuilder.append((char) (encoded.charAt(i) ^ 0x104c));
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Decodes a string XOR-ed with a fixed key.
     */
    public static String decode(final String encoded) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < encoded.length(); i++) {
            // XORs each char with this class's key; calling it again on the result restores the
            // input.
            stringBuilder.append((char) (encoded.charAt(i) ^ 0x166a));
        }
        return stringBuilder.toString();
    }
}
