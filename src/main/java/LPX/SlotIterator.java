package LPX;

/**
 * Walks the slots of a grid from a start slot, row by row or column by column.
 */
public interface SlotIterator {
    SlotIterator next();

    SlotIterator set(GuiItem item);

    boolean isLast();

    enum Direction {
        HORIZONTAL,
        VERTICAL
    }

    class Impl implements SlotIterator {
        private final Menu menu;
        private final MenuLayout layout;
        private final Direction type;
        private boolean started;
        private int row;
        private int column;

        public Impl(Menu menu, MenuLayout layout, Direction type, int startRow, int startColumn) {
            this.menu = menu;
            this.layout = layout;
            this.type = type;
            this.row = startRow;
            this.column = startColumn;
        }

        // The first call stays on the start slot; later calls move one slot on, wrapping at the
        // grid's edge. At the last slot it stays.
        @Override
        public SlotIterator next() {
            if (!this.started) {
                this.started = true;
            } else if (!isLast()) {
                if (this.type == Direction.HORIZONTAL) {
                    // With 9 columns, column 8 wraps to 0 and the row moves down, so slot (0,8) is
                    // followed by (1,0).
                    this.column = (this.column + 1) % this.layout.getColumns();
                    if (this.column == 0) this.row++;
                } else {
                    this.row = (this.row + 1) % this.layout.getRows();
                    // Vertical order mirrors this: the column moves right each time the row wraps
                    // back to 0.
                    if (this.row == 0) this.column++;
                }
            }
            return this;
        }

        @Override
        public SlotIterator set(GuiItem item) {
            this.menu.setItem(this.row, this.column, item);
            return this;
        }

        @Override
        public boolean isLast() {
            // Both directions end on the bottom-right slot, so this one test serves either walk.
            return this.row == this.layout.getRows() - 1 && this.column == this.layout.getColumns() - 1;
        }
    }
}
