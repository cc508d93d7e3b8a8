/*
 * Holds one limiter per limit type for the checks to consult. load fills the map from the check
 * settings, a rate limiter for each plain type and a violation limiter for each _VL type, and
 * loadLargePps swaps in only the LARGE_PPS entry taken from the strictness mode. isExceeded looks
 * up the limiter for a type and asks it, which also counts one packet.
 */
package LPX;

import com.google.common.collect.Maps;

import java.util.EnumMap;

/**
 * Holds one limit object per LimitType, rebuilt from the configuration each time load runs.
 */
public class Limits {

    private final LPXPlugin plugin;

    /**
     * Raw EnumMap, so entries are cast when read back; createRateLimiter and createViolationLimiter results share it.
     */
    private final EnumMap limiters = Maps.newEnumMap(LimitType.class);

    public void load() {
        CheckSettings values = plugin.getConfig().getCheckSettings();

        // Each load puts new limiter objects in, so counts built up before a reload are dropped.
        this.limiters.put(LimitType.PPS, createRateLimiter(values.getMaxPps()));

        // Fixed values, not taken from the configuration.
        this.limiters.put(LimitType.DECODE_TIME, createViolationLimiter(3, 5000, 0));

        this.limiters.put(LimitType.WINDOW_CLICK, createRateLimiter(values.getMaxWindowClick()));
        this.limiters.put(LimitType.WINDOW_CLICK_VL, createViolationLimiter(values.getMaxVlWindowClick(), values.getResetVlWindowClick()));
        this.limiters.put(LimitType.WINDOW_CLICK_DESYNC_VL, createViolationLimiter(10, 200, 5));

        this.limiters.put(LimitType.PAYLOAD, createRateLimiter(values.getMaxPayload()));
        this.limiters.put(LimitType.PAYLOAD_VL, createViolationLimiter(values.getMaxVlPayload(), values.getResetVlPayload()));
        this.limiters.put(LimitType.VANILLA_PAYLOAD, createRateLimiter(values.getMaxVanillaPayload()));

        this.limiters.put(LimitType.ITEM, createRateLimiter(values.getFloodItem()));
        // The three-argument form also passes the add-delay setting; the two-argument form uses
        // ViolationLimiter's own default for it.
        this.limiters.put(LimitType.ITEM_VL, createViolationLimiter(values.getMaxVlFloodItem(), values.getResetVlFloodItem(), values.getAddDelayFloodItem()));

        this.limiters.put(LimitType.POSITION, createRateLimiter(values.getMaxPosition()));
        this.limiters.put(LimitType.POSITION_VL, createViolationLimiter(values.getMaxVlPosition(), values.getResetVlPosition()));
        this.limiters.put(LimitType.INVALID_POSITION_VL, createViolationLimiter(values.getMaxVlInvalidPosition(), values.getResetVlInvalidPosition(), values.getAddDelayInvalidPosition()));
        this.limiters.put(LimitType.CHUNK_POSITION_VL, createViolationLimiter(values.getMaxVlUnloadedChunk(), values.getResetVlUnloadedChunk(), values.getAddDelayUnloadedChunk()));

        this.limiters.put(LimitType.ARM_ANIMATION, createRateLimiter(values.getMaxArmAnimation()));
        this.limiters.put(LimitType.ARM_ANIMATION_VL, createViolationLimiter(values.getMaxVlArmAnimation(), values.getResetVlArmAnimation()));

        this.limiters.put(LimitType.BLOCK_PLACE, createRateLimiter(values.getMaxBlockPlace()));
        this.limiters.put(LimitType.BLOCK_PLACE_VL, createViolationLimiter(values.getMaxVlBlockPlace(), values.getResetVlBlockPlace()));

        this.limiters.put(LimitType.LONG_BLOCK_PLACE, createRateLimiter(values.getMaxLongBlockPlace()));
        this.limiters.put(LimitType.SPIGOT_BLOCK_PLACE, createRateLimiter(values.getPlaceThreshold()));

        this.limiters.put(LimitType.RECIPE, createRateLimiter(values.getMaxRecipe()));

        // Runs last, so LARGE_PPS also follows the current strictness after a full load.
        loadLargePps();
    }

    public void loadLargePps() {
        // Can be called alone to replace just this entry, leaving the counts of the other limiters
        // as they are.
        limiters.put(LimitType.LARGE_PPS, plugin.getConfig().getCheckSettings().getStrictness().getResult());
    }

    private RateLimiter createRateLimiter(int limit) {
        return new RateLimiter(limit);
    }

    private ViolationLimiter createViolationLimiter(int threshold, int maxVl) {
        return new ViolationLimiter(threshold, maxVl);
    }

    private ViolationLimiter createViolationLimiter(int threshold, int maxVl, long cooldown) {
        return new ViolationLimiter(threshold, maxVl, cooldown);
    }

    public boolean isExceeded(LimitType type) {
        // A type with no entry, such as any type before load has run, is never exceeded.
        if (!limiters.containsKey(type)) {
            return false;
        }

        // Every stored value is cast to Limiter here, so anything put into the map must be a Limiter.
        return ((Limiter)limiters.get(type)).isExceeded();
    }

    public Limits(LPXPlugin plugin) {
        this.plugin = plugin;
    }

    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0;i<input.length();i++){
            builder.append((char)(input.charAt(i) ^ 0x7de));
        }
        return builder.toString();
    }
}
