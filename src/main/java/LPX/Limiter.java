package LPX;

/**
 * A packet limiter: ViolationLimiter and RateLimiter.
 */
public interface Limiter {
    /**
     * Counts one packet; true when the limit is exceeded.
     */
    boolean isExceeded();

    int getCount();

    /**
     * Returns the time elapsed since the given timestamp, as computed by Clock.
     */
    default long since(long time) {
        return Clock.since(time);
    }
}
