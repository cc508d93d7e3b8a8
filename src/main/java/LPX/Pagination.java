package LPX;

import java.util.Arrays;

/**
 * Represents a pagination controller.
 */
public interface Pagination {
    /**
     * Gets the items for the current page.
     *
     * @return the items for the current page
     */
    GuiItem[] getPageItems();

    /**
     * Gets the current page index.
     *
     * @return the current page index
     */
    int getPage();

    /**
     * Sets the current page index.
     *
     * @param page the current page index
     * @return this
     */
    Pagination setPage(int page);

    /**
     * Gets whether or not the menu is on the first page.
     *
     * @return true if first page
     */
    boolean isFirstPage();

    /**
     * Gets whether or not the menu is on the last page.
     *
     * @return true if last page
     */
    boolean isLastPage();

    /**
     * Set the current page to be the first page in the pagination controller.
     *
     * @return this
     */
    Pagination toFirstPage();

    /**
     * Moves the current page to be one less than it already is.
     *
     * @return this
     */
    Pagination previousPage();

    /**
     * Moves the current page to be one more than it already is.
     *
     * @return this
     */
    Pagination nextPage();

    /**
     * Set the current page to be the last page in the pagination controller.
     *
     * @return this
     */
    Pagination toLastPage();

    /**
     * Adds all items for the current page in this controller to the
     * inventory. If there are already items in the menu, it will stop
     * adding items once full.
     *
     * @param component the component to add items to
     * @return this
     */
    Pagination addItemsTo(SlotIterator component);

    /**
     * Sets the items.
     *
     * @param items the items
     * @return this
     */
    Pagination setItems(GuiItem... items);

    /**
     * Sets the size of a page.
     *
     * @param size the page size
     * @return this
     */
    Pagination setPageSize(int size);

    /**
     * Pages are zero-based over one item array. pageSize starts at 5 and must be positive, since
     * page counts divide by it.
     */
    class Impl implements Pagination {
        private int page;
        private GuiItem[] items = new GuiItem[0];
        private int pageSize = 5;

        @Override
        public GuiItem[] getPageItems() {
            // A page running past the end is padded with null: 12 items at size 5 on page 2 gives
            // items 10 and 11, then three nulls. A page whose start lies beyond the array length
            // throws.
            return Arrays.copyOfRange(this.items, this.page * this.pageSize, (this.page + 1) * this.pageSize);
        }

        @Override
        public int getPage() {
            return this.page;
        }

        @Override
        public Pagination setPage(int page) {
            // Not clamped; any value is stored as given.
            this.page = page;
            return this;
        }

        @Override
        public boolean isFirstPage() {
            return this.page == 0;
        }

        @Override
        public boolean isLastPage() {
            // 12 items at size 5 is ceil(2.4) = 3 pages, so page 2 is the last. With no items this
            // is always true.
            final int pages = (int) Math.ceil((double) this.items.length / this.pageSize);
            return this.page >= (pages - 1);
        }

        @Override
        public Pagination toFirstPage() {
            this.page = 0;
            return this;
        }

        @Override
        public Pagination previousPage() {
            if (isFirstPage()) {
                return this;
            }

            this.page--;
            return this;
        }

        @Override
        public Pagination nextPage() {
            if (isLastPage()) {
                return this;
            }

            this.page++;
            return this;
        }

        @Override
        public Pagination toLastPage() {
            // For 12 items at size 5, (12 - 1) / 5 = 2. With no items, integer division gives 0.
            this.page = Math.max(0, (this.items.length - 1) / this.pageSize);
            return this;
        }

        @Override
        public Pagination addItemsTo(SlotIterator component) {
            // Padding nulls are passed too. The loop stops after the first item for which isLast()
            // returns true.
            for (GuiItem item : getPageItems()) {
                component.next().set(item);

                if (component.isLast()) {
                    break;
                }
            }

            return this;
        }

        @Override
        public Pagination setItems(GuiItem... items) {
            // The given array is kept, not copied, and the current page is not reset.
            this.items = items;
            return this;
        }

        @Override
        public Pagination setPageSize(int size) {
            this.pageSize = size;
            return this;
        }

        /**
         * XORs each character with a fixed key; applying it twice returns the input.
         */
        public static String decode(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            sb.append((char) (s.charAt(i) ^ 0xa81));
        }
        return sb.toString();
    }
    }

    static String decode(String s) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
        sb.append((char) (s.charAt(i) ^ 0x9d9));
    }
    return sb.toString();
    }
}
