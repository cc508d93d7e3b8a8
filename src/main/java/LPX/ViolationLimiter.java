/*
 * Counts hits and reports when they pass maxCount inside a sliding window.
 */
package LPX;

public class ViolationLimiter implements Limiter {
    private final long maxCount;
    private long minInterval = 800;
    private final long timeWindow;
    private int count;
    private long windowStart;
    private long lastTime;


    public ViolationLimiter(long maxCount, long timeWindow, long minInterval) {
        this.maxCount = maxCount;
        this.timeWindow = timeWindow;
        this.minInterval = minInterval;
    }

    @Override
    public boolean isExceeded() {
        // Every later call moves windowStart to now, so this reset happens only after a gap of
        // timeWindow with no calls.
        if (since(windowStart) >= timeWindow) {
            count = 1;
            windowStart = Clock.now();
            return false;
        }

        // Hits closer together than minInterval are not counted; the two-argument constructor
        // keeps the default of 800.
        if (since(lastTime) >= minInterval) {
            count += 1;
            lastTime = Clock.now();
        }

        windowStart = Clock.now();

        // With maxCount 2 and minInterval 0, the call that lifts count to 3 returns true and sets
        // count back to 0.
        if (count > maxCount) {
            count = 0;
            windowStart = 0;
            return true;
        }

        return false;
    }

    @Override
    public int getCount() {
        return count;
    }

    public ViolationLimiter(long maxCount, long timeWindow) {
        this.maxCount = maxCount;
        this.timeWindow =  timeWindow;
    }

    public long getMaxCount(){
        return maxCount;
    }

    public static String decode(String encoded) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < encoded.length(); i++) {
            char c = encoded.charAt(i);
            c ^= 0x10F1;
            out.append(c);
        }
        return out.toString();
    }
}
