package LPX;

/**
 * A failed item check: the setting it broke and the value found.
 */
public class aU {
    private final H setting;
    private final int value;

    public aU(H setting, int value) {
        this.setting = setting;
        this.value = value;
    }

    public H 騫() {
        return setting;
    }

    public int 䋒() {
        return value;
    }
}
