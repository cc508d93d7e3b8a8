package LPX;

/**
 * A packet limiter: O and P.
 */
public interface N {
    /**
     * Counts one packet; true when the limit is exceeded.
     */
    boolean 鬀ҩҰS();

    int з람();

    default long 騫(long time) {
        return aT.騫(time);
    }
}
