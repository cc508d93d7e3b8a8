package LPX;

/**
 * The sign check's result and the value found.
 */
public class aV {
    private final aO result;
    private final long value;

    public aV(aO result, long value) {
        this.result = result;
        this.value = value;
    }

    public aO 騫() {
        return result;
    }

    public long 䋒() {
        return value;
    }
}
