package LPX;

import com.google.common.collect.Maps;

import java.util.EnumMap;

/**
 * Holds one limit object per aL type, rebuilt from the configuration each time load runs.
 */
public class Limits {

    private final LPXPlugin context;

    /**
     * Raw EnumMap, so entries are cast when read back; createP and createO results share it.
     */
    private final EnumMap values = Maps.newEnumMap(LimitType.class);

    public void load() {
        CheckSettings values = context.騫_11().騫_4();

        this.values.put(LimitType.PPS, createP(values.ˀ()));

        // Fixed values, not read from configuration.
        this.values.put(LimitType.DECODE_TIME, createO(3, 5000, 0));

        this.values.put(LimitType.WINDOW_CLICK, createP(values.ճ㻐ّ3()));
        this.values.put(LimitType.WINDOW_CLICK_VL, createO(values.텊(), values.$傽B賯()));
        // Fixed values, not read from configuration.
        this.values.put(LimitType.WINDOW_CLICK_DESYNC_VL, createO(10, 200, 5));

        this.values.put(LimitType.PAYLOAD, createP(values.ؤЌ()));
        this.values.put(LimitType.PAYLOAD_VL, createO(values.聐(), values.բ()));
        this.values.put(LimitType.VANILLA_PAYLOAD, createP(values.摠()));

        this.values.put(LimitType.ITEM, createP(values.Q()));
        this.values.put(LimitType.ITEM_VL, createO(values.뺔E(), values.篇嚔Lȥ(), values.Ԥ9嬻()));

        this.values.put(LimitType.POSITION, createP(values.ʀҫᒝ秽()));
        this.values.put(LimitType.POSITION_VL, createO(values.䖶(), values.垥()));
        this.values.put(LimitType.INVALID_POSITION_VL, createO(values.getMaxVlInvalidPosition(), values.getResetVlInvalidPosition(), values.ʬ()));
        this.values.put(LimitType.CHUNK_POSITION_VL, createO(values.ˉ鸓蜊(), values.Ч(), values.쇉()));

        this.values.put(LimitType.ARM_ANIMATION, createP(values.x()));
        this.values.put(LimitType.ARM_ANIMATION_VL, createO(values.ױQ(), values.䖴()));

        this.values.put(LimitType.BLOCK_PLACE, createP(values.qȺ()));
        this.values.put(LimitType.BLOCK_PLACE_VL, createO(values.ĉ(), values.ﻷ()));

        this.values.put(LimitType.LONG_BLOCK_PLACE, createP(values.qĮ綟劇()));
        this.values.put(LimitType.SPIGOT_BLOCK_PLACE, createP(values.ꡮ()));

        this.values.put(LimitType.RECIPE, createP(values.ԅo()));

        // Kept as its own method so LARGE_PPS can be refreshed without rebuilding the other
        // entries.
        loadLargePps();
    }

    public void loadLargePps() {
        values.put(LimitType.LARGE_PPS, context.騫_11().騫_4().騫_3().騫());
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

        // Every stored value is cast to N here, so anything put into the map must be an N.
        return ((Limiter)values.get(type)).鬀ҩҰS();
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
