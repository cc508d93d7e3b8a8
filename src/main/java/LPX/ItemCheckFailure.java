package LPX;

/**
 * A failed item check: the setting it broke and the value found.
 */
public class ItemCheckFailure {
    private final Setting setting;
    private final int value;

    public ItemCheckFailure(Setting setting, int value) {
        this.setting = setting;
        this.value = value;
    }

    public Setting 騫() {
        return setting;
    }

    public int 䋒() {
        return value;
    }
}
