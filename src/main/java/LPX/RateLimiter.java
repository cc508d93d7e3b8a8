/*
 * Fixed-window counter. Every isExceeded call counts one event. When the time since windowStart
 * reaches timeWindow, the count restarts at 1 and a new window opens. A maxCount of -1 turns the
 * limit off, and then nothing is counted.
 */
package LPX;

public class RateLimiter implements Limiter {
    private final long maxCount;
    private final long timeWindow;
    private int count;
    private long windowStart;
    public RateLimiter(long maxCount, long timeWindow) {
        this.maxCount = maxCount;
        this.timeWindow = timeWindow;
    }

    public RateLimiter(long maxCount) {
        this.maxCount = maxCount;
        // The default window is 1000, in the same units as Clock.
        this.timeWindow =  1000;
    }

    @Override
    public boolean isExceeded() {
        if (maxCount == -1){
            return false;
        }

        // Example with maxCount 3: four calls in one window give counts 1, 2, 3 and 4, and only
        // the fourth returns true.
        if (since(windowStart) >= timeWindow) {
            count = 1;
            windowStart = Clock.now();
        }else {
            count += 1;
        }

        // Calls over the limit still raise the count.
        return count > maxCount;
    }

    @Override
    public int getCount() {
        return count;
    }

    public long getMaxCount(){
        return maxCount;
    }

    public long getWindowStart(){
        return windowStart;
    }

    /**
     * XORs each char with one fixed key, which makes the method its own inverse.
     */
    public static String decode(String encoded) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < encoded.length(); i++) {
            char c = encoded.charAt(i);
            c ^= 0x1293;
            out.append(c);
        }
        return out.toString();

    }
}
