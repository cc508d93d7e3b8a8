package LPX;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Represents a mutable inventory menu, backed by a layout.
 */
public interface Menu {
    /**
     * Gets the menu's layout.
     *
     * @return the layout
     */
    MenuLayout getLayout();

    /**
     * Gets the menu's pagination.
     *
     * @return the pagination
     */
    Pagination getPagination();

    /**
     * Gets the menu component for the specified ID.
     *
     * @param id the ID
     * @return the component, or an empty optional if none was found
     */
    Optional getComponent(String id);

    /**
     * Creates a named menu component.
     *
     * @param id the ID of the new component
     * @param component the component type to create
     * @param page the page to display the new component on
     * @param index the index on the page to display the new component on
     * @return the created component
     */
    SlotIterator createComponent(String id, SlotIterator.Direction component, int page, int index);

    /**
     * Creates an anonymous menu component.
     *
     * @param component the component type to create
     * @param page the page to display the new component on
     * @param index the index on the page to display the new component on
     * @return the created component
     */
    SlotIterator createComponent(SlotIterator.Direction component, int page, int index);

    /**
     * Creates a named menu component.
     *
     *
     * @param id the ID of the new component
     * @param component the component type to create
     * @param position the position to display the new component at
     * @return the created component
     */
    SlotIterator createComponent(String id, SlotIterator.Direction component, SlotPos position);

    /**
     * Creates an anonymous menu component.
     *
     * @param component the component type to create
     * @param position the position to display the new component at
     * @return the created component
     */
    SlotIterator createComponent(SlotIterator.Direction component, SlotPos position);

    /**
     * Gets the items in the menu.
     *
     * @return the items
     */
    GuiItem[][] getItems();

    /**
     * Gets the first empty slot in this menu.
     *
     * @return the empty slot, or an empty optional if the menu is full
     */
    Optional firstEmptySlot();

    /**
     * Gets the item in the specified slot.
     *
     * @param row the row index
     * @param col the column index
     * @return the item, or an empty optional if none was found
     */
    Optional getItem(int row, int col);

    /**
     * Gets the item in the specified slot.
     *
     * @param position the slot position
     * @return the item, or an empty optional if none was found
     */
    Optional getItem(SlotPos position);

    /**
     * Sets the item in the specified slot.
     *
     * @param row the row index
     * @param col the column index
     * @param item the item
     * @return this
     */
    Menu setItem(int row, int col, GuiItem item);

    /**
     * Sets the item in the specified slot.
     *
     * @param position the slot position
     * @param item the item
     * @return this
     */
    Menu setItem(SlotPos position, GuiItem item);

    /**
     * Adds the specified item in the first empty slot of this menu.
     *
     * @param item the item to add
     * @return this
     */
    Menu addItem(GuiItem item);

    /**
     * Fills the menu with the specified item.
     *
     * @param item the item
     * @return this
     */
    Menu fill(GuiItem item);

    /**
     * Fills the specified row with the specified item.
     *
     * @param row the row position
     * @param item the item
     * @return this
     */
    Menu fillRow(int row, GuiItem item);

    /**
     * Fills the specified column with the specified item.
     *
     * @param column the column position
     * @param item the item
     * @return this
     */
    Menu fillColumn(int column, GuiItem item);

    /**
     * Fills the border of the menu with the specified item.
     *
     * @param item the item
     * @return this
     */
    Menu fillBorder(GuiItem item);

    /**
     * Draws a border with the specified item using the specified positions.
     *
     * @param startRow the starting row position
     * @param startCol the starting col position
     * @param endRow the end row position
     * @param endCol the end col position
     * @param item the item
     * @return this
     */
    Menu drawBorder(int startRow, int startCol, int endRow, int endCol, GuiItem item);

    /**
     * Draws a border with the specified item using the specified positions.
     *
     * @param start the starting position
     * @param end the end position
     * @param item the item
     * @return this
     */
    Menu drawBorder(SlotPos start, SlotPos end, GuiItem item);

    /**
     * Gets the data associated with this menu with the specified key.
     *
     * @param key the key
     * @return the data
     */
    Object getData(String key);

    /**
     * Gets the data associated with this menu with the specified key.
     *
     * @param key the key
     * @param def the default
     * @return the data
     */
    Object getData(String key, Object def);

    /**
     * Sets the data associated with this menu with the specified key.
     *
     * @param key the key
     * @param data the data
     * @return this
     */
    Menu setData(String key, Object data);

    /**
     * Stores items in a rows-by-columns grid sized from the layout. Each change is mirrored to the
     * player's open inventory only while layout.getManager().getViewers(layout) contains the player.
     */
    class Impl implements Menu {
        private final MenuLayout layout;
        private final Player player;
        private final GuiItem[][] items;
        private final Pagination pagination = new Pagination.Impl();
        /**
         * Only named components are stored here, and a repeated ID replaces the earlier one.
         */
        private final Map components = new HashMap<>();
        private final Map data = new HashMap<>();

        public Impl(MenuLayout layout, Player player) {

            this.layout = layout;
            this.player = player;
            // Rows come from getRows() and columns from getColumns(). fillBorder and showItem rely on the same
            // two values.
            this.items = new GuiItem[layout.getRows()][layout.getColumns()];
        }

        @Override
        public MenuLayout getLayout() {
            return this.layout;
        }

        @Override
        public Pagination getPagination() {
            return this.pagination;
        }

        @Override
        public Optional getComponent(String id) {
            return Optional.ofNullable(components.get(id));
        }

        @Override
        public SlotIterator createComponent(String id, SlotIterator.Direction component, int page, int index) {

            final SlotIterator.Impl menuComponent = new SlotIterator.Impl(this, layout, component, page, index);
            components.put(id, menuComponent);
            return menuComponent;
        }

        @Override
        public SlotIterator createComponent(String id, SlotIterator.Direction component, SlotPos position) {

            return createComponent(id, component, position.getRow(), position.getColumn());
        }

        /**
         * Anonymous components are never stored, so getComponent cannot return them.
         */
        @Override
        public SlotIterator createComponent(SlotIterator.Direction component, int page, int index) {
            return new SlotIterator.Impl(this, layout, component, page, index);
        }

        @Override
        public SlotIterator createComponent(SlotIterator.Direction component, SlotPos position) {

            return createComponent(component, position.getRow(), position.getColumn());
        }

        @Override
        public GuiItem[][] getItems() {
            return this.items;
        }

        @Override
        public Optional firstEmptySlot() {
            // Scans row by row, first row first. Using items[0].length is fine because every row
            // has the same width.
            for (int i = 0; i < this.items.length; i++) {
                for (int j = 0; j < this.items[0].length; j++) {
                    if (!getItem(i, j).isPresent()) {
                        return Optional.of(new SlotPos(i, j));
                    }
                }
            }

            return Optional.empty();
        }

        @Override
        public Optional getItem(int row, int col) {
            // Only upper bounds are checked. A negative row or column reaches the array access and
            // throws.
            if (row >= this.items.length) {
                return Optional.empty();
            }

            if (col >= this.items[row].length) {
                return Optional.empty();
            }

            return Optional.ofNullable(this.items[row][col]);
        }

        @Override
        public Optional getItem(SlotPos position) {
            return getItem(position.getRow(), position.getColumn());
        }

        @Override
        public Menu setItem(int row, int col, GuiItem item) {
            // Writes past the grid are ignored without notice. A null item clears both the slot
            // and the shown inventory slot.
            if (row >= this.items.length) {
                return this;
            }

            if (col >= this.items[row].length) {
                return this;
            }

            this.items[row][col] = item;
            // The grid is updated even when showItem skips the inventory.
            showItem(row, col, item != null ? item.getItem() : null);
            return this;
        }

        @Override
        public Menu setItem(SlotPos position, GuiItem item) {
            return setItem(position.getRow(), position.getColumn(), item);
        }

        @Override
        public Menu addItem(GuiItem item) {
            for (int i = 0; i < this.items.length; i++) {
                for (int j = 0; j < this.items[0].length; j++) {
                    // Unlike firstEmptySlot, this tests the array directly. When the grid is full
                    // the item is dropped and nothing changes.
                    if (this.items[i][j] == null) {
                        setItem(i, j, item);
                        return this;
                    }
                }
            }

            return this;
        }

        @Override
        public Menu fill(GuiItem item) {
            for (int i = 0; i < this.items.length; i++) {
                for (int j = 0; j < this.items[i].length; j++) {
                    setItem(i, j, item);
                }
            }

            return this;
        }

        @Override
        public Menu fillRow(int row, GuiItem item) {
            if (row >= this.items.length) {
                return this;
            }

            for (int j = 0; j < this.items[row].length; j++) {
                setItem(row, j, item);
            }

            return this;
        }

        @Override
        public Menu fillColumn(int column, GuiItem item) {
            // A column past the grid width is ignored row by row by setItem.
            for (int i = 0; i < this.items.length; i++) {
                setItem(i, column, item);
            }

            return this;
        }

        @Override
        public Menu fillBorder(GuiItem item) {
            // The edges are inclusive, so the outline covers the outermost rows and columns of the
            // whole grid.
            drawBorder(0, 0, this.layout.getRows() - 1, this.layout.getColumns() - 1, item);
            return this;
        }

        @Override
        public Menu drawBorder(int startRow, int startCol, int endRow, int endCol, GuiItem item) {
            // Bounds are inclusive, and a slot is drawn when it lies on any of the four edges.
            // With startRow equal to endRow, the whole span of that row is filled.
            for (int i = startRow; i <= endRow; i++) {
                for (int j = startCol; j <= endCol; j++) {
                    if (i == startRow || i == endRow || j == startCol || j == endCol) {
                        setItem(i, j, item);
                    }
                }
            }

            return this;
        }

        @Override
        public Menu drawBorder(SlotPos start, SlotPos end, GuiItem item) {
            return drawBorder(start.getRow(), start.getColumn(), end.getRow(), end.getColumn(), item);
        }

        @Override
        public Object getData(String key) {
            // Returns null for a missing key.
            return data.get(key);
        }

        @Override
        public Object getData(String key, Object def) {
            // Uses containsKey, so a key stored with null returns null, not def.
            return data.containsKey(key) ? data.get(key) : def;
        }

        @Override
        public Menu setData(String key, Object data) {
            this.data.put(key, data);
            return this;
        }

        private void showItem(int row, int col, ItemStack item) {
            if (!layout.getManager().getViewers(layout).contains(player)) {
                return;
            }

            // Slots count row by row: with 9 columns, row 2, column 3 is slot 21.
            player.getOpenInventory().getTopInventory().setItem((this.layout.getColumns() * row) + col, item);
        }

        /**
         * XORs each character with a fixed key; applying it twice returns the input.
         */
        public static String decode(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            sb.append((char) (s.charAt(i) ^ 0xaf8));
        }
        return sb.toString();
    }
    }

/**
 * XORs each character with a fixed key; applying it twice returns the input.
 */
static String decode(String s) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
        sb.append((char) (s.charAt(i) ^ 0x121f));
    }
    return sb.toString();
    }
}
