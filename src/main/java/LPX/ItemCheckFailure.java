package LPX;

/**
 * A failed item check: the setting it broke and the value found.
 */
public class ItemCheckFailure {
    private final Setting setting;
    /**
     * This is the offending amount, logged together with the setting.
     */
    private final int value;

    public ItemCheckFailure(Setting setting, int value) {
        this.setting = setting;
        this.value = value;
    }

    public Setting getSetting() {
        return setting;
    }

    public int getValue() {
        return value;
    }
}
