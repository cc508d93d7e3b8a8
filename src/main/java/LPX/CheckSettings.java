/*
 * Turns the plugin's check configuration into one immutable snapshot. The constructor reads each
 * integer limit through a Setting key with getInt and each toggle through a CheckType key with
 * getBoolean, both against the ConfigProvider, and stores the results in final fields that the
 * getters return. Construction has side effects beyond reading: it resolves the strictness mode
 * through PacketCheck.create and pushes the geyser flag into the plugin with setGeyser. getInt and
 * getBoolean stay public for reads that need the current configuration instead of the snapshot.
 */
package LPX;

/**
 * Every check setting is read once in the constructor into final fields. The getters therefore
 * return that snapshot, and a new CheckSettings must be built for changed settings to show up.
 */
public class CheckSettings {

    /**
     * Backs getSettings and every live read through getInt and getBoolean, so it stays referenced
     * for the object's whole lifetime.
     */
    private final ConfigProvider settings;
    private final PacketCheck strictness;
    /**
     * Also copied into the plugin through setGeyser while the constructor runs.
     */
    private final boolean geyser;
    private final int placeThreshold;
    private final int disableDelay;
    private final int maxPps;
    private final int maxSize;
    private final int maxLargePps;
    private final int largePacketThreshold;
    private final int pageMax;
    /**
     * Declared double but filled through getInt, so it only ever holds whole numbers.
     */
    private final double totalMultiplier;
    private final int maxIterations;
    private final int maxTotalIterations;
    private final int maxIterationTime;
    /**
     * The checks shown decide printer use through user.isUsingPrinter() rather than by reading
     * this value.
     */
    private final boolean allowPrinter;
    /**
     * ArmAnimationCheck and BlockPlaceCheck test user.exceeds with a LimitType instead of reading
     * these rate limits directly.
     */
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
    /**
     * A toggle read through getBoolean, even though its name reads like a limit.
     */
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
    /**
     * CreativeSlotCheck keeps enchantment levels from minEnchantmentItem to maxEnchantmentItem
     * inclusive. If the configured minimum exceeds the maximum, no level passes, so every
     * enchantment is stripped and the item is marked invalid.
     */
    private final int maxEnchantmentItem;
    private final int minEnchantmentItem;
    private final int maxNameItem;
    private final int maxLoreItem;
    private final int maxAmount;
    private final boolean kickItems;
    /**
     * CreativeSlotCheck uses this to replace any item marked invalid with AIR, whether or not the
     * item is a book.
     */
    private final boolean destroyBooks;
    private final int maxPagesBooks;
    private final int maxBytesBooks;
    /**
     * Each of these two enables its own substring search over the book's described tag in
     * CreativeSlotCheck, and either one alone is enough for the search to run.
     */
    private final boolean destroyCommandBooks;
    private final boolean destroyInvalidTranslationBooks;
    private final int maxRowsSigns;
    private final int maxCharactersSigns;
    private final boolean openInventoryCheck;
    private final boolean emptySlotInventoryCheck;
    private final boolean invalidSlotInventoryCheck;
    private final boolean maxSlotInventoryCheck;
    private final boolean creativeInventoryCheck;

    public CheckSettings(LPXPlugin plugin, ConfigProvider settings) {
        // Must be assigned before any lookup, because getInt and getBoolean dereference this
        // field; a lookup moved above this line would fail on a null reference.
        this.settings = settings;
        // Strictness comes from the raw string at "checks.modes.strictness", not from a CheckType or Setting
        // key, and the plugin is passed along to resolve it.
        this.strictness = PacketCheck.create(plugin, settings.config().getString("checks.modes.strictness"));
        this.geyser = getBoolean(CheckType.GEYSER);
        // The call runs during construction, so building a CheckSettings, even one that is later
        // discarded, changes the plugin's geyser flag.
        plugin.setGeyser(geyser);
        this.placeThreshold = getInt(Setting.PLACE_THRESHOLD);
        this.disableDelay = getInt(Setting.DISABLE_DELAY);
        this.maxPps = getInt(Setting.MAX_PPS);
        this.maxSize = getInt(Setting.MAX_SIZE);
        this.maxLargePps = getInt(Setting.MAX_LARGE_PPS);
        this.largePacketThreshold = getInt(Setting.LARGE_PACKET_THRESHOLD);
        this.pageMax = getInt(Setting.PAGE_MAX);
        this.totalMultiplier = getInt(Setting.TOTAL_MULTIPLIER);
        this.maxIterations = getInt(Setting.MAX_ITERATIONS);
        this.maxTotalIterations = getInt(Setting.MAX_TOTAL_ITERATIONS);
        this.maxIterationTime = getInt(Setting.MAX_ITERATION_TIME);
        this.allowPrinter = getBoolean(CheckType.ALLOW_PRINTER);
        this.maxArmAnimation = getInt(Setting.MAX_ARM_ANIMATION);
        this.maxBlockPlace = getInt(Setting.MAX_BLOCK_PLACE);
        this.maxPosition = getInt(Setting.MAX_POSITION);
        this.maxVlArmAnimation = getInt(Setting.MAX_VL_ARM_ANIMATION);
        this.resetVlArmAnimation = getInt(Setting.RESET_VL_ARM_ANIMATION);
        this.kickArmAnimation = getBoolean(CheckType.KICK_ARM_ANIMATION);
        this.maxVlBlockPlace = getInt(Setting.MAX_VL_BLOCK_PLACE);
        this.resetVlBlockPlace = getInt(Setting.RESET_VL_BLOCK_PLACE);
        this.desyncBlockPlace = getBoolean(CheckType.DESYNC_BLOCK_PLACE);
        this.kickDesyncBlockPlace = getBoolean(CheckType.KICK_DESYNC_BLOCK_PLACE);
        this.maxLongBlockPlace = getInt(Setting.MAX_LONG_BLOCK_PLACE);
        // Only consulted on V1_8 servers, where BlockPlaceCheck hands the event to
        // PlacementChecker. On any other version this value has no effect there.
        this.longBlockPlace = getBoolean(CheckType.LONG_BLOCK_PLACE);
        this.kickLongBlockPlace = getBoolean(CheckType.KICK_LONG_BLOCK_PLACE);
        this.maxWindowClick = getInt(Setting.MAX_WINDOW_CLICK);
        this.maxVlWindowClick = getInt(Setting.MAX_VL_WINDOW_CLICK);
        this.resetVlWindowClick = getInt(Setting.RESET_VL_WINDOW_CLICK);
        this.desyncWindowClick = getBoolean(CheckType.DESYNC_WINDOW_CLICK);
        this.kickDesyncWindowClick = getBoolean(CheckType.KICK_DESYNC_WINDOW_CLICK);
        this.startDelayPayload = getInt(Setting.START_DELAY_PAYLOAD);
        this.maxPayload = getInt(Setting.MAX_PAYLOAD);
        this.maxVlPayload = getInt(Setting.MAX_VL_PAYLOAD);
        this.resetVlPayload = getInt(Setting.RESET_VL_PAYLOAD);
        this.maxVanillaPayload = getInt(Setting.MAX_VANILLA_PAYLOAD);
        this.emptyBuf = getBoolean(CheckType.EMPTY_BUF);
        this.maxChannels = getBoolean(CheckType.MAX_CHANNELS);
        this.maxVlPosition = getInt(Setting.MAX_VL_POSITION);
        this.resetVlPosition = getInt(Setting.RESET_VL_POSITION);
        this.kickPosition = getBoolean(CheckType.KICK_POSITION);
        this.antiCheatPosition = getBoolean(CheckType.ANTI_CHEAT_POSITION);
        this.overBorderPosition = getBoolean(CheckType.OVER_BORDER_POSITION);
        this.invalidHeadPosition = getBoolean(CheckType.INVALID_HEAD_POSITION);
        this.invalidPosition = getBoolean(CheckType.INVALID_POSITION);
        this.kickInvalidPosition = getBoolean(CheckType.KICK_INVALID_POSITION);
        this.maxVlInvalidPosition = getInt(Setting.MAX_VL_INVALID_POSITION);
        this.resetVlInvalidPosition = getInt(Setting.RESET_VL_INVALID_POSITION);
        this.addDelayInvalidPosition = getInt(Setting.ADD_DELAY_INVALID_POSITION);
        this.unloadedChunk = getBoolean(CheckType.UNLOADED_CHUNK);
        this.kickUnloadedChunk = getBoolean(CheckType.KICK_UNLOADED_CHUNK);
        this.maxVlUnloadedChunk = getInt(Setting.MAX_VL_UNLOADED_CHUNK);
        this.resetVlUnloadedChunk = getInt(Setting.RESET_VL_UNLOADED_CHUNK);
        this.addDelayUnloadedChunk = getInt(Setting.ADD_DELAY_UNLOADED_CHUNK);
        this.tabCompleteWe = getBoolean(CheckType.TAB_COMPLETE_WE);
        this.kickTabCompleteWe = getBoolean(CheckType.KICK_TAB_COMPLETE_WE);
        this.maxRecipe = getInt(Setting.MAX_RECIPE);
        this.kickRecipe = getBoolean(CheckType.KICK_RECIPE);
        this.maxSizeItem = getInt(Setting.MAX_SIZE_ITEM);
        this.floodItem = getInt(Setting.FLOOD_ITEM);
        this.maxVlFloodItem = getInt(Setting.MAX_VL_FLOOD_ITEM);
        this.resetVlFloodItem = getInt(Setting.RESET_VL_FLOOD_ITEM);
        this.addDelayFloodItem = getInt(Setting.ADD_DELAY_FLOOD_ITEM);
        this.kickFloodItem = getBoolean(CheckType.KICK_FLOOD_ITEM);
        // Read as two independent settings, and nothing here checks that the minimum stays at or
        // below the maximum.
        this.maxEnchantmentItem = getInt(Setting.MAX_ENCHANTMENT_ITEM);
        this.minEnchantmentItem = getInt(Setting.MIN_ENCHANTMENT_ITEM);
        this.maxNameItem = getInt(Setting.MAX_NAME_ITEM);
        this.maxLoreItem = getInt(Setting.MAX_LORE_ITEM);
        this.maxAmount = getInt(Setting.MAX_AMOUNT);
        this.kickItems = getBoolean(CheckType.KICK_ITEMS);
        // Read alongside the two book-specific toggles below, but it governs a different step: the
        // final write of slot "b" in CreativeSlotCheck.
        this.destroyBooks = getBoolean(CheckType.DESTROY_BOOKS);
        this.maxPagesBooks = getInt(Setting.MAX_PAGES_BOOKS);
        this.maxBytesBooks = getInt(Setting.MAX_BYTES_BOOKS);
        this.destroyCommandBooks = getBoolean(CheckType.DESTROY_COMMAND_BOOKS);
        this.destroyInvalidTranslationBooks = getBoolean(CheckType.DESTROY_INVALID_TRANSLATION_BOOKS);
        this.maxRowsSigns = getInt(Setting.MAX_ROWS_SIGNS);
        this.maxCharactersSigns = getInt(Setting.MAX_CHARACTERS_SIGNS);
        this.openInventoryCheck = getBoolean(CheckType.OPEN_INVENTORY_CHECK);
        this.emptySlotInventoryCheck = getBoolean(CheckType.EMPTY_SLOT_INVENTORY_CHECK);
        this.invalidSlotInventoryCheck = getBoolean(CheckType.INVALID_SLOT_INVENTORY_CHECK);
        // This is forced to false whenever LPXPlugin.getVersion().isNewerThan(ServerVersion.V1_12) returns true. In that case &&
        // short-circuits, so CheckType.MAX_SLOT_INVENTORY_CHECK is never read and the config value has no
        // effect.
        this.maxSlotInventoryCheck = !LPXPlugin.getVersion().isNewerThan(ServerVersion.V1_12) && getBoolean(CheckType.MAX_SLOT_INVENTORY_CHECK);
        // Read last, so a failure in any earlier lookup leaves this field unset and the
        // constructor throws before it is reached.
        this.creativeInventoryCheck = getBoolean(CheckType.CREATIVE_INVENTORY_CHECK);
    }

    /**
     * Unlike the cached fields, this reads the current value from settings on every call, so it
     * reflects changes made to the ConfigProvider after construction.
     */
    public int getInt(Setting setting) {
        return Setting.getValue(settings.config(), setting);
    }
    /**
     * Same live read as getInt, but through CheckType.isEnabled. The constructor uses it for every
     * boolean field, and it skips the call for maxSlotInventoryCheck on servers newer than V1_12.
     */
    public boolean getBoolean(CheckType flag) {
        return CheckType.isEnabled(settings.config(), flag);
    }

    /**
     * Returns the provider the constructor received, so callers reach the live configuration
     * rather than the cached fields.
     */
    public ConfigProvider getSettings() {
        return settings;
    }

    public PacketCheck getStrictness() {
        return strictness;
    }

    public boolean isGeyser() {
        return geyser;
    }

    public int getPlaceThreshold() {
        return placeThreshold;
    }

    public int getDisableDelay() {
        return disableDelay;
    }

    public int getMaxPps() {
        return maxPps;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxLargePps() {
        return maxLargePps;
    }

    public int getLargePacketThreshold() {
        return largePacketThreshold;
    }

    public int getPageMax() {
        return pageMax;
    }

    /**
     * Callers get double arithmetic from this value even though it was read as an int.
     */
    public double getTotalMultiplier() {
        return totalMultiplier;
    }

    public int getMaxIterations() {
        return maxIterations;
    }

    public int getMaxTotalIterations() {
        return maxTotalIterations;
    }

    public int getMaxIterationTime() {
        return maxIterationTime;
    }

    public boolean isAllowPrinter() {
        return allowPrinter;
    }

    public int getMaxArmAnimation() {
        return maxArmAnimation;
    }

    public int getMaxVlArmAnimation() {
        return maxVlArmAnimation;
    }

    public int getResetVlArmAnimation() {
        return resetVlArmAnimation;
    }

    /**
     * ArmAnimationCheck passes this to kickIf as its condition each time it cancels a flagged
     * packet.
     */
    public boolean isKickArmAnimation() {
        return kickArmAnimation;
    }

    public int getMaxBlockPlace() {
        return maxBlockPlace;
    }

    public int getMaxVlBlockPlace() {
        return maxVlBlockPlace;
    }

    public int getResetVlBlockPlace() {
        return resetVlBlockPlace;
    }

    /**
     * BlockPlaceCheck tests this before scanning the inventory, so a false value skips the
     * hasSimilarStack loop entirely.
     */
    public boolean isDesyncBlockPlace() {
        return desyncBlockPlace;
    }

    /**
     * Only the desync path in BlockPlaceCheck passes this to kickIf. The rate-limit path calls
     * kick without consulting it.
     */
    public boolean isKickDesyncBlockPlace() {
        return kickDesyncBlockPlace;
    }

    public int getMaxLongBlockPlace() {
        return maxLongBlockPlace;
    }

    /**
     * BlockPlaceCheck only looks at this when LPXPlugin.getVersion() is V1_8, because the version
     * test comes first in the condition.
     */
    public boolean isLongBlockPlace() {
        return longBlockPlace;
    }

    public boolean isKickLongBlockPlace() {
        return kickLongBlockPlace;
    }

    public int getMaxWindowClick() {
        return maxWindowClick;
    }

    public int getMaxVlWindowClick() {
        return maxVlWindowClick;
    }

    public int getResetVlWindowClick() {
        return resetVlWindowClick;
    }

    public boolean isDesyncWindowClick() {
        return desyncWindowClick;
    }

    public boolean isKickDesyncWindowClick() {
        return kickDesyncWindowClick;
    }

    public int getStartDelayPayload() {
        return startDelayPayload;
    }

    public int getMaxPayload() {
        return maxPayload;
    }

    public int getMaxVlPayload() {
        return maxVlPayload;
    }

    public int getResetVlPayload() {
        return resetVlPayload;
    }

    public int getMaxVanillaPayload() {
        return maxVanillaPayload;
    }

    public boolean isEmptyBuf() {
        return emptyBuf;
    }

    public boolean isMaxChannels() {
        return maxChannels;
    }

    public int getMaxPosition() {
        return maxPosition;
    }

    public int getMaxVlPosition() {
        return maxVlPosition;
    }

    public int getResetVlPosition() {
        return resetVlPosition;
    }

    public boolean isKickPosition() {
        return kickPosition;
    }

    public boolean isAntiCheatPosition() {
        return antiCheatPosition;
    }

    public boolean isOverBorderPosition() {
        return overBorderPosition;
    }

    public boolean isInvalidHeadPosition() {
        return invalidHeadPosition;
    }

    public boolean isInvalidPosition() {
        return invalidPosition;
    }

    public boolean isKickInvalidPosition() {
        return kickInvalidPosition;
    }

    public int getMaxVlInvalidPosition() {
        return maxVlInvalidPosition;
    }

    public int getResetVlInvalidPosition() {
        return resetVlInvalidPosition;
    }

    public int getAddDelayInvalidPosition() {
        return addDelayInvalidPosition;
    }

    public boolean isUnloadedChunk() {
        return unloadedChunk;
    }

    public boolean isKickUnloadedChunk() {
        return kickUnloadedChunk;
    }

    public int getMaxVlUnloadedChunk() {
        return maxVlUnloadedChunk;
    }

    public int getResetVlUnloadedChunk() {
        return resetVlUnloadedChunk;
    }

    public int getAddDelayUnloadedChunk() {
        return addDelayUnloadedChunk;
    }

    public boolean isTabCompleteWe() {
        return tabCompleteWe;
    }

    public boolean isKickTabCompleteWe() {
        return kickTabCompleteWe;
    }

    public int getMaxRecipe() {
        return maxRecipe;
    }

    public boolean isKickRecipe() {
        return kickRecipe;
    }

    public int getMaxSizeItem() {
        return maxSizeItem;
    }

    public int getFloodItem() {
        return floodItem;
    }

    public int getMaxVlFloodItem() {
        return maxVlFloodItem;
    }

    public int getResetVlFloodItem() {
        return resetVlFloodItem;
    }

    public int getAddDelayFloodItem() {
        return addDelayFloodItem;
    }

    public boolean isKickFloodItem() {
        return kickFloodItem;
    }

    public int getMaxEnchantmentItem() {
        return maxEnchantmentItem;
    }

    /**
     * A level below this is logged under MIN_ENCHANTMENT_ITEM and removed from the cloned meta.
     */
    public int getMinEnchantmentItem() {
        return minEnchantmentItem;
    }

    /**
     * CreativeSlotCheck clears an over-limit display name to null instead of shortening it.
     */
    public int getMaxNameItem() {
        return maxNameItem;
    }

    /**
     * CreativeSlotCheck compares it with one utf8Length result for the whole lore list. When that
     * result is over the limit, every line is dropped, not just the long ones.
     */
    public int getMaxLoreItem() {
        return maxLoreItem;
    }

    /**
     * CreativeSlotCheck uses it both as the threshold and as the amount it clamps to.
     */
    public int getMaxAmount() {
        return maxAmount;
    }

    public boolean isKickItems() {
        return kickItems;
    }

    /**
     * CreativeSlotCheck reads this after every item rule has run, so it acts on the combined
     * invalid flag.
     */
    public boolean isDestroyBooks() {
        return destroyBooks;
    }

    public int getMaxPagesBooks() {
        return maxPagesBooks;
    }

    public int getMaxBytesBooks() {
        return maxBytesBooks;
    }

    /**
     * A match also sets invalid and puts AIR in the slot, so slot "b" ends as AIR whether
     * destroyBooks is on or off.
     */
    public boolean isDestroyCommandBooks() {
        return destroyCommandBooks;
    }

    /**
     * Behaves like isDestroyCommandBooks but searches for a different substring. Both can match
     * the same book, and the second match writes AIR again.
     */
    public boolean isDestroyInvalidTranslationBooks() {
        return destroyInvalidTranslationBooks;
    }

    public int getMaxRowsSigns() {
        return maxRowsSigns;
    }

    public int getMaxCharactersSigns() {
        return maxCharactersSigns;
    }

    public boolean isOpenInventoryCheck() {
        return openInventoryCheck;
    }

    public boolean isEmptySlotInventoryCheck() {
        return emptySlotInventoryCheck;
    }

    public boolean isInvalidSlotInventoryCheck() {
        return invalidSlotInventoryCheck;
    }

    public boolean isMaxSlotInventoryCheck() {
        return maxSlotInventoryCheck;
    }

    /**
     * When true, CreativeSlotCheck cancels, logs and kicks any non-creative sender not using the
     * printer before it looks at the item at all.
     */
    public boolean isCreativeInventoryCheck() {
        return creativeInventoryCheck;
    }

    /**
     * XOR is its own inverse, so decode(decode(s)) equals s for every s. Each char is handled on
     * its own, so the output length equals the input length, and an empty input gives an empty
     * output.
     */
    public static String decode(String encoded) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < encoded.length(); i++) {
            char c = encoded.charAt(i);
            // The compound ^= narrows the int result back to char implicitly, so this line needs
            // no explicit cast.
            c ^= 0x90D;
            out.append(c);
        }
        return out.toString();
    }
}
