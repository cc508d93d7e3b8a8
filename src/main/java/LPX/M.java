package LPX;

/**
 * Every check setting is read once in the constructor into final fields. The getters therefore
 * return that snapshot, and a new M must be built for changed settings to show up.
 */
public class M {

    /**
     * Kept so getInt and getBoolean can read values that are not cached in the fields below.
     */
    private final D settings;
    private final A strictness;
    private final boolean geyser;
    private final int placeThreshold;
    private final int disableDelay;
    private final int maxPps;
    private final int maxSize;
    private final int maxLargePps;
    private final int largePacketThreshold;
    private final int pageMax;
    private final double totalMultiplier;
    private final int maxIterations;
    private final int maxTotalIterations;
    private final int maxIterationTime;
    private final boolean allowPrinter;
    private final int maxArmAnimation;
    private final int maxBlockPlace;
    private final int maxPosition;
    private final int maxVlArmAnimation;
    private final int resetVlArmAnimation;
    private final boolean kickArmAnimation;
    private final int maxVlBlockPlace;
    private final int resetVlBlockPlace;
    private final boolean desyncBlockPlace;
    private final boolean kickDesyncBlockPlace;
    private final int maxLongBlockPlace;
    private final boolean longBlockPlace;
    private final boolean kickLongBlockPlace;
    private final int maxWindowClick;
    private final int maxVlWindowClick;
    private final int resetVlWindowClick;
    private final boolean desyncWindowClick;
    private final boolean kickDesyncWindowClick;
    private final int startDelayPayload;
    private final int maxPayload;
    private final int maxVlPayload;
    private final int resetVlPayload;
    private final int maxVanillaPayload;
    private final boolean emptyBuf;
    private final boolean maxChannels;
    private final int maxVlPosition;
    private final int resetVlPosition;
    private final boolean kickPosition;
    private final boolean antiCheatPosition;
    private final boolean overBorderPosition;
    private final boolean invalidHeadPosition;
    private final boolean invalidPosition;
    private final boolean kickInvalidPosition;
    private final int maxVlInvalidPosition;
    private final int resetVlInvalidPosition;
    private final int addDelayInvalidPosition;
    private final boolean unloadedChunk;
    private final boolean kickUnloadedChunk;
    private final int maxVlUnloadedChunk;
    private final int resetVlUnloadedChunk;
    private final int addDelayUnloadedChunk;
    private final boolean tabCompleteWe;
    private final boolean kickTabCompleteWe;
    private final int maxRecipe;
    private final boolean kickRecipe;
    private final int maxSizeItem;
    private final int floodItem;
    private final int maxVlFloodItem;
    private final int resetVlFloodItem;
    private final int addDelayFloodItem;
    private final boolean kickFloodItem;
    private final int maxEnchantmentItem;
    private final int minEnchantmentItem;
    private final int maxNameItem;
    private final int maxLoreItem;
    private final int maxAmount;
    private final boolean kickItems;
    private final boolean destroyBooks;
    private final int maxPagesBooks;
    private final int maxBytesBooks;
    private final boolean destroyCommandBooks;
    private final boolean destroyInvalidTranslationBooks;
    private final int maxRowsSigns;
    private final int maxCharactersSigns;
    private final boolean openInventoryCheck;
    private final boolean emptySlotInventoryCheck;
    private final boolean invalidSlotInventoryCheck;
    /**
     * Unlike the other inventory flags, this one also depends on a runtime condition (see the
     * constructor).
     */
    private final boolean maxSlotInventoryCheck;
    private final boolean creativeInventoryCheck;

    /**
     * Construction order matters only where noted below; every other value is an independent read
     * from settings.
     */
    public M(a plugin, D settings) {
        this.settings = settings;
        // Strictness comes from the raw string at "checks.modes.strictness", not from an F or H
        // key, and the plugin is passed along to resolve it.
        this.strictness = A.騫(plugin, settings.騫().getString("checks.modes.strictness"));
        this.geyser = getBoolean(F.GEYSER);
        // geyser must be assigned before this call, because the plugin is handed the value already
        // read from settings.
        plugin.ʐ燿(geyser);
        this.placeThreshold = getInt(H.PLACE_THRESHOLD);
        this.disableDelay = getInt(H.DISABLE_DELAY);
        this.maxPps = getInt(H.MAX_PPS);
        this.maxSize = getInt(H.MAX_SIZE);
        this.maxLargePps = getInt(H.MAX_LARGE_PPS);
        this.largePacketThreshold = getInt(H.LARGE_PACKET_THRESHOLD);
        this.pageMax = getInt(H.PAGE_MAX);
        // The field is a double but is filled from getInt, so it only ever holds whole numbers.
        // For example, an int of 2 is stored as 2.0.
        this.totalMultiplier = getInt(H.TOTAL_MULTIPLIER);
        this.maxIterations = getInt(H.MAX_ITERATIONS);
        this.maxTotalIterations = getInt(H.MAX_TOTAL_ITERATIONS);
        this.maxIterationTime = getInt(H.MAX_ITERATION_TIME);
        this.allowPrinter = getBoolean(F.ALLOW_PRINTER);
        this.maxArmAnimation = getInt(H.MAX_ARM_ANIMATION);
        this.maxBlockPlace = getInt(H.MAX_BLOCK_PLACE);
        this.maxPosition = getInt(H.MAX_POSITION);
        this.maxVlArmAnimation = getInt(H.MAX_VL_ARM_ANIMATION);
        this.resetVlArmAnimation = getInt(H.RESET_VL_ARM_ANIMATION);
        this.kickArmAnimation = getBoolean(F.KICK_ARM_ANIMATION);
        this.maxVlBlockPlace = getInt(H.MAX_VL_BLOCK_PLACE);
        this.resetVlBlockPlace = getInt(H.RESET_VL_BLOCK_PLACE);
        this.desyncBlockPlace = getBoolean(F.DESYNC_BLOCK_PLACE);
        this.kickDesyncBlockPlace = getBoolean(F.KICK_DESYNC_BLOCK_PLACE);
        this.maxLongBlockPlace = getInt(H.MAX_LONG_BLOCK_PLACE);
        this.longBlockPlace = getBoolean(F.LONG_BLOCK_PLACE);
        this.kickLongBlockPlace = getBoolean(F.KICK_LONG_BLOCK_PLACE);
        this.maxWindowClick = getInt(H.MAX_WINDOW_CLICK);
        this.maxVlWindowClick = getInt(H.MAX_VL_WINDOW_CLICK);
        this.resetVlWindowClick = getInt(H.RESET_VL_WINDOW_CLICK);
        this.desyncWindowClick = getBoolean(F.DESYNC_WINDOW_CLICK);
        this.kickDesyncWindowClick = getBoolean(F.KICK_DESYNC_WINDOW_CLICK);
        this.startDelayPayload = getInt(H.START_DELAY_PAYLOAD);
        this.maxPayload = getInt(H.MAX_PAYLOAD);
        this.maxVlPayload = getInt(H.MAX_VL_PAYLOAD);
        this.resetVlPayload = getInt(H.RESET_VL_PAYLOAD);
        this.maxVanillaPayload = getInt(H.MAX_VANILLA_PAYLOAD);
        this.emptyBuf = getBoolean(F.EMPTY_BUF);
        this.maxChannels = getBoolean(F.MAX_CHANNELS);
        this.maxVlPosition = getInt(H.MAX_VL_POSITION);
        this.resetVlPosition = getInt(H.RESET_VL_POSITION);
        this.kickPosition = getBoolean(F.KICK_POSITION);
        this.antiCheatPosition = getBoolean(F.ANTI_CHEAT_POSITION);
        this.overBorderPosition = getBoolean(F.OVER_BORDER_POSITION);
        this.invalidHeadPosition = getBoolean(F.INVALID_HEAD_POSITION);
        this.invalidPosition = getBoolean(F.INVALID_POSITION);
        this.kickInvalidPosition = getBoolean(F.KICK_INVALID_POSITION);
        this.maxVlInvalidPosition = getInt(H.MAX_VL_INVALID_POSITION);
        this.resetVlInvalidPosition = getInt(H.RESET_VL_INVALID_POSITION);
        this.addDelayInvalidPosition = getInt(H.ADD_DELAY_INVALID_POSITION);
        this.unloadedChunk = getBoolean(F.UNLOADED_CHUNK);
        this.kickUnloadedChunk = getBoolean(F.KICK_UNLOADED_CHUNK);
        this.maxVlUnloadedChunk = getInt(H.MAX_VL_UNLOADED_CHUNK);
        this.resetVlUnloadedChunk = getInt(H.RESET_VL_UNLOADED_CHUNK);
        this.addDelayUnloadedChunk = getInt(H.ADD_DELAY_UNLOADED_CHUNK);
        this.tabCompleteWe = getBoolean(F.TAB_COMPLETE_WE);
        this.kickTabCompleteWe = getBoolean(F.KICK_TAB_COMPLETE_WE);
        this.maxRecipe = getInt(H.MAX_RECIPE);
        this.kickRecipe = getBoolean(F.KICK_RECIPE);
        this.maxSizeItem = getInt(H.MAX_SIZE_ITEM);
        this.floodItem = getInt(H.FLOOD_ITEM);
        this.maxVlFloodItem = getInt(H.MAX_VL_FLOOD_ITEM);
        this.resetVlFloodItem = getInt(H.RESET_VL_FLOOD_ITEM);
        this.addDelayFloodItem = getInt(H.ADD_DELAY_FLOOD_ITEM);
        this.kickFloodItem = getBoolean(F.KICK_FLOOD_ITEM);
        this.maxEnchantmentItem = getInt(H.MAX_ENCHANTMENT_ITEM);
        this.minEnchantmentItem = getInt(H.MIN_ENCHANTMENT_ITEM);
        this.maxNameItem = getInt(H.MAX_NAME_ITEM);
        this.maxLoreItem = getInt(H.MAX_LORE_ITEM);
        this.maxAmount = getInt(H.MAX_AMOUNT);
        this.kickItems = getBoolean(F.KICK_ITEMS);
        this.destroyBooks = getBoolean(F.DESTROY_BOOKS);
        this.maxPagesBooks = getInt(H.MAX_PAGES_BOOKS);
        this.maxBytesBooks = getInt(H.MAX_BYTES_BOOKS);
        this.destroyCommandBooks = getBoolean(F.DESTROY_COMMAND_BOOKS);
        this.destroyInvalidTranslationBooks = getBoolean(F.DESTROY_INVALID_TRANSLATION_BOOKS);
        this.maxRowsSigns = getInt(H.MAX_ROWS_SIGNS);
        this.maxCharactersSigns = getInt(H.MAX_CHARACTERS_SIGNS);
        this.openInventoryCheck = getBoolean(F.OPEN_INVENTORY_CHECK);
        this.emptySlotInventoryCheck = getBoolean(F.EMPTY_SLOT_INVENTORY_CHECK);
        this.invalidSlotInventoryCheck = getBoolean(F.INVALID_SLOT_INVENTORY_CHECK);
        // This is forced to false whenever a.騫_22().騫(aF.V1_12) returns true. In that case &&
        // short-circuits, so F.MAX_SLOT_INVENTORY_CHECK is never read and the config value has no
        // effect.
        this.maxSlotInventoryCheck = !a.騫_22().騫(aF.V1_12) && getBoolean(F.MAX_SLOT_INVENTORY_CHECK);
        this.creativeInventoryCheck = getBoolean(F.CREATIVE_INVENTORY_CHECK);
    }

    /**
     * Unlike the cached fields, this reads the current value from settings on every call, so it
     * reflects changes made to D after construction.
     */
    public int getInt(H health) {
        return H.騫(settings.騫(), health);
    }
    /**
     * Reads live from settings on every call, like getInt, rather than returning a value cached at
     * construction.
     */
    public boolean getBoolean(F flag) {
        return F.騫(settings.騫(), flag);
    }

    public D getSettings() {
        return settings;
    }

    public A 騫_3() {
        return strictness;
    }

    public boolean isGeyser() {
        return geyser;
    }

    public int ꡮ() {
        return placeThreshold;
    }

    public int k㙩() {
        return disableDelay;
    }

    public int ˀ() {
        return maxPps;
    }

    public int л() {
        return maxSize;
    }

    public int 䞵() {
        return maxLargePps;
    }

    public int Ĥ涳() {
        return largePacketThreshold;
    }

    public int 涮Iç() {
        return pageMax;
    }

    public double 騫_4() {
        return totalMultiplier;
    }

    public int 맬T() {
        return maxIterations;
    }

    public int 詧() {
        return maxTotalIterations;
    }

    public int $() {
        return maxIterationTime;
    }

    public boolean isAllowPrinter() {
        return allowPrinter;
    }

    public int x() {
        return maxArmAnimation;
    }

    public int ױQ() {
        return maxVlArmAnimation;
    }

    public int 䖴() {
        return resetVlArmAnimation;
    }

    public boolean Ĥ涳_2() {
        return kickArmAnimation;
    }

    public int qȺ() {
        return maxBlockPlace;
    }

    public int ĉ() {
        return maxVlBlockPlace;
    }

    public int ﻷ() {
        return resetVlBlockPlace;
    }

    public boolean 涮Iç_2() {
        return desyncBlockPlace;
    }

    public boolean 맬T_2() {
        return kickDesyncBlockPlace;
    }

    public int qĮ綟劇() {
        return maxLongBlockPlace;
    }

    public boolean 詧_2() {
        return longBlockPlace;
    }

    public boolean $_2() {
        return kickLongBlockPlace;
    }

    public int ճ㻐ّ3() {
        return maxWindowClick;
    }

    public int 텊() {
        return maxVlWindowClick;
    }

    public int $傽B賯() {
        return resetVlWindowClick;
    }

    public boolean x_2() {
        return desyncWindowClick;
    }

    public boolean ױQ_2() {
        return kickDesyncWindowClick;
    }

    public int 㴟() {
        return startDelayPayload;
    }

    public int ؤЌ() {
        return maxPayload;
    }

    public int 聐() {
        return maxVlPayload;
    }

    public int բ() {
        return resetVlPayload;
    }

    public int 摠() {
        return maxVanillaPayload;
    }

    public boolean 䖴_2() {
        return emptyBuf;
    }

    public boolean isMaxChannels() {
        return maxChannels;
    }

    public int ʀҫᒝ秽() {
        return maxPosition;
    }

    public int 䖶() {
        return maxVlPosition;
    }

    public int 垥() {
        return resetVlPosition;
    }

    public boolean ĉ_2() {
        return kickPosition;
    }

    public boolean ﻷ_2() {
        return antiCheatPosition;
    }

    public boolean qĮ綟劇_2() {
        return overBorderPosition;
    }

    public boolean ճ㻐ّ3_2() {
        return invalidHeadPosition;
    }

    public boolean 텊_2() {
        return invalidPosition;
    }

    public boolean $傽B賯_2() {
        return kickInvalidPosition;
    }

    public int getMaxVlInvalidPosition() {
        return maxVlInvalidPosition;
    }

    public int getResetVlInvalidPosition() {
        return resetVlInvalidPosition;
    }

    public int ʬ() {
        return addDelayInvalidPosition;
    }

    public boolean 㴟_2() {
        return unloadedChunk;
    }

    public boolean ؤЌ_2() {
        return kickUnloadedChunk;
    }

    public int ˉ鸓蜊() {
        return maxVlUnloadedChunk;
    }

    public int Ч() {
        return resetVlUnloadedChunk;
    }

    public int 쇉() {
        return addDelayUnloadedChunk;
    }

    public boolean 聐_2() {
        return tabCompleteWe;
    }

    public boolean բ_2() {
        return kickTabCompleteWe;
    }

    public int ԅo() {
        return maxRecipe;
    }

    public boolean 摠_2() {
        return kickRecipe;
    }

    public int 鬀ҩҰS() {
        return maxSizeItem;
    }

    public int Q() {
        return floodItem;
    }

    public int 뺔E() {
        return maxVlFloodItem;
    }

    public int 篇嚔Lȥ() {
        return resetVlFloodItem;
    }

    public int Ԥ9嬻() {
        return addDelayFloodItem;
    }

    public boolean ʀҫᒝ秽_2() {
        return kickFloodItem;
    }

    public int ď5χܓ() {
        return maxEnchantmentItem;
    }

    public int ĕ() {
        return minEnchantmentItem;
    }

    public int 䨂() {
        return maxNameItem;
    }

    public int 蜡ϻ() {
        return maxLoreItem;
    }

    public int 늢() {
        return maxAmount;
    }

    public boolean 䖶_2() {
        return kickItems;
    }

    public boolean 垥_2() {
        return destroyBooks;
    }

    public int ¢() {
        return maxPagesBooks;
    }

    public int 㫍() {
        return maxBytesBooks;
    }

    public boolean ɻ_2() {
        return destroyCommandBooks;
    }

    public boolean ڡ_2() {
        return destroyInvalidTranslationBooks;
    }

    public int շ() {
        return maxRowsSigns;
    }

    public int 茭() {
        return maxCharactersSigns;
    }

    public boolean ʬ_2() {
        return openInventoryCheck;
    }

    public boolean ˉ鸓蜊_2() {
        return emptySlotInventoryCheck;
    }

    public boolean Ч_2() {
        return invalidSlotInventoryCheck;
    }

    public boolean 쇉_2() {
        return maxSlotInventoryCheck;
    }

    public boolean ԅo_2() {
        return creativeInventoryCheck;
    }

    /**
     * Each char is XORed with the fixed key 0x90D, so running decode on its own output returns the
     * input. For example, 'A' (0x41) becomes 0x94C. An empty string gives an empty string, and
     * null throws on length().
     */
    public static String decode(String encoded) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < encoded.length(); i++) {
            char c = encoded.charAt(i);
            // The compound ^= narrows back to char implicitly. The key fits in 16 bits, so no bits
            // are lost.
            c ^= 0x90D;
            out.append(c);
        }
        return out.toString();
    }
}
