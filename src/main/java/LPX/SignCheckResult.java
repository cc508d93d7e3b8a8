package LPX;

/**
 * The sign check's result and the value found.
 */
public class SignCheckResult {
    private final SignStatus result;
    private final long value;

    /**
     * Both fields are final, so a result never changes once it is built.
     */
    public SignCheckResult(SignStatus result, long value) {
        this.result = result;
        this.value = value;
    }

    public SignStatus getStatus() {
        return result;
    }

    public long getValue() {
        return value;
    }
}
