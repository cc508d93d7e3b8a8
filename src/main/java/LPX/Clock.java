package LPX;

/**
 * Wall-clock time in milliseconds.
 */
public final class Clock {
    private Clock() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds since the given time.
     */
    public static long since(long time) {
        // Based on wall-clock time, so a system clock change can make the result negative.
        return now() - time;
    }
}
