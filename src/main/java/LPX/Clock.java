package LPX;

/**
 * Wall-clock time in milliseconds.
 */
public final class Clock {
    private Clock() {
    }

    public static long $() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds since the given time.
     */
    public static long 騫(long time) {
        return $() - time;
    }
}
