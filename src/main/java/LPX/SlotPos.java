/*
 * Immutable pair of a row and a column index, set once by the constructor and only read through
 * getters.
 */
package LPX;

/**
 * A slot position in a grid.
 */
public class SlotPos {
    private final int row;
    private final int column;

    public SlotPos(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return this.row;
    }

    public int getColumn() {
        return this.column;
    }
}
