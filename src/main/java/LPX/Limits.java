package LPX;

import com.google.common.collect.Maps;

import java.util.EnumMap;

/**
 * Holds one limit object per LimitType, rebuilt from the configuration each time load runs.
 */
public class Limits {

    private final LPXPlugin context;

    /**
     * Raw EnumMap, so entries are cast when read back; createP and createO results share it.
     */
    private final EnumMap values = Maps.newEnumMap(LimitType.class);

    public void load() {
        CheckSettings values = context.getConfig().getCheckSettings();

        this.values.put(LimitType.PPS, createP(values.getMaxPps()));

        // Fixed values, not read from configuration.
        this.values.put(LimitType.DECODE_TIME, createO(3, 5000, 0));

        this.values.put(LimitType.WINDOW_CLICK, createP(values.getMaxWindowClick()));
        this.values.put(LimitType.WINDOW_CLICK_VL, createO(values.getMaxVlWindowClick(), values.getResetVlWindowClick()));
        // Fixed values, not read from configuration.
        this.values.put(LimitType.WINDOW_CLICK_DESYNC_VL, createO(10, 200, 5));

        this.values.put(LimitType.PAYLOAD, createP(values.getMaxPayload()));
        this.values.put(LimitType.PAYLOAD_VL, createO(values.getMaxVlPayload(), values.getResetVlPayload()));
        this.values.put(LimitType.VANILLA_PAYLOAD, createP(values.getMaxVanillaPayload()));

        this.values.put(LimitType.ITEM, createP(values.getFloodItem()));
        this.values.put(LimitType.ITEM_VL, createO(values.getMaxVlFloodItem(), values.getResetVlFloodItem(), values.getAddDelayFloodItem()));

        this.values.put(LimitType.POSITION, createP(values.getMaxPosition()));
        this.values.put(LimitType.POSITION_VL, createO(values.getMaxVlPosition(), values.getResetVlPosition()));
        this.values.put(LimitType.INVALID_POSITION_VL, createO(values.getMaxVlInvalidPosition(), values.getResetVlInvalidPosition(), values.getAddDelayInvalidPosition()));
        this.values.put(LimitType.CHUNK_POSITION_VL, createO(values.getMaxVlUnloadedChunk(), values.getResetVlUnloadedChunk(), values.getAddDelayUnloadedChunk()));

        this.values.put(LimitType.ARM_ANIMATION, createP(values.getMaxArmAnimation()));
        this.values.put(LimitType.ARM_ANIMATION_VL, createO(values.getMaxVlArmAnimation(), values.getResetVlArmAnimation()));

        this.values.put(LimitType.BLOCK_PLACE, createP(values.getMaxBlockPlace()));
        this.values.put(LimitType.BLOCK_PLACE_VL, createO(values.getMaxVlBlockPlace(), values.getResetVlBlockPlace()));

        this.values.put(LimitType.LONG_BLOCK_PLACE, createP(values.getMaxLongBlockPlace()));
        this.values.put(LimitType.SPIGOT_BLOCK_PLACE, createP(values.getPlaceThreshold()));

        this.values.put(LimitType.RECIPE, createP(values.getMaxRecipe()));

        // Kept as its own method so LARGE_PPS can be refreshed without rebuilding the other
        // entries.
        loadLargePps();
    }

    public void loadLargePps() {
        values.put(LimitType.LARGE_PPS, context.getConfig().getCheckSettings().getStrictness().getResult());
    }

    private RateLimiter createP(int limit) {
        return new RateLimiter(limit);
    }

    private ViolationLimiter createO(int threshold, int maxVl) {
        return new ViolationLimiter(threshold, maxVl);
    }

    private ViolationLimiter createO(int threshold, int maxVl, long cooldown) {
        return new ViolationLimiter(threshold, maxVl, cooldown);
    }

    public boolean isEnabled(LimitType type) {
        // Types never put into the map count as disabled instead of failing on lookup.
        if (!values.containsKey(type)) {
            return false;
        }

        // Every stored value is cast to Limiter here, so anything put into the map must be a Limiter.
        return ((Limiter)values.get(type)).isExceeded();
    }

    public Limits(LPXPlugin context) {
        this.context = context;
    }

    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0;i<input.length();i++){
            // Flips bits of each character with a fixed mask; applying it twice returns the input.
            builder.append((char)(input.charAt(i) ^ 0x7de));
        }
        return builder.toString();
    }
}
