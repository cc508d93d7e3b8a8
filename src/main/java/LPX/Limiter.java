package LPX;

/**
 * A packet limiter: O and P.
 */
public interface Limiter {
    /**
     * Counts one packet; true when the limit is exceeded.
     */
    boolean 鬀ҩҰS();

    int з람();

    default long 騫(long time) {
        return Clock.騫(time);
    }
}
