/*
 * Describes one menu: its provider, GUI manager, size and title, built through the nested Builder.
 * open gives a player a new grid, has the provider fill it, then has the handler for the layout's
 * inventory type create and show the inventory. The manager tracks each player's open grid and
 * open layout, and open and close set them in a fixed order around the inventory calls.
 */
package LPX;

import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

/**
 * A menu layout: size, title and provider; opens a fresh grid per player.
 */
public class MenuLayout {
    private final MenuProvider provider;
    private final GuiManager manager;
    private final int rows;
    private final int columns;
    private final String title;
    /**
     * Always CHEST, so open asks the manager only for a handler that supports chests.
     */
    private final InventoryType type = InventoryType.CHEST;
    /**
     * An empty, immutable list; layouts made here have no listeners.
     */
    private final List<MenuListener> listeners = Collections.emptyList();

    private MenuLayout(MenuProvider provider, GuiManager manager, int rows, int columns, String title) {
        this.provider = provider;
        this.manager = manager;
        this.rows = rows;
        this.columns = columns;
        this.title = title;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void open(Player p) {
        // Forget the old layout first, so closing its inventory does not drop the new grid.
        this.manager.setOpenMenu(p, null);
        Menu grid = new Menu.Impl(this, p);
        // Must come before the handler opens the inventory, because InventoryHandler.fill reads
        // the grid back through the manager.
        this.manager.setOpenGrid(p, grid);
        this.provider.fill(p, grid);
        this.manager.findHandler(this.type)
                .orElseThrow(() -> new IllegalStateException("No handler for " + this.type))
                .open(this, p);
        // Set last, after the inventory is shown, so this layout counts as open only once the
        // player sees it.
        this.manager.setOpenMenu(p, this);
    }

    public void close(Player p) {
        // The layout is cleared before the inventory closes and the grid only after, the reverse
        // of the order in open.
        this.manager.setOpenMenu(p, null);
        p.closeInventory();
        this.manager.setOpenGrid(p, null);
    }

    public int getRows() {
        return this.rows;
    }

    public int getColumns() {
        return this.columns;
    }

    public GuiManager getManager() {
        return this.manager;
    }

    public String getTitle() {
        return this.title;
    }

    public List<MenuListener> getListeners() {
        return this.listeners;
    }

    public boolean isClosable() {
        return true;
    }

    public static class Builder {
        private MenuProvider provider;
        private GuiManager manager;
        private int rows;
        private int columns;
        private String title;

        /**
         * Names the layout; nothing reads the name.
         */
        public Builder id(String id) {
            return this;
        }

        public Builder provider(MenuProvider provider) {
            this.provider = provider;
            return this;
        }

        public Builder manager(GuiManager manager) {
            this.manager = manager;
            return this;
        }

        public Builder size(int rows, int columns) {
            this.rows = rows;
            this.columns = columns;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public MenuLayout build() {
            // Nothing is checked here; unset fields stay null and an unset size is 0 by 0.
            return new MenuLayout(this.provider, this.manager, this.rows, this.columns, this.title);
        }
    }
}
