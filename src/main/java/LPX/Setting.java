/*
 * Names each configurable check value. Every constant belongs to a Group, whose config path is put
 * in front of the constant's key, and it may carry alert messages. getValue reads the integer
 * stored at that combined path. As a PacketInfo, each constant reports its enum name as its name
 * and its first message as its description.
 */
package LPX;

import org.bukkit.configuration.file.FileConfiguration;

public enum Setting implements PacketInfo {

    /* 0 */ PLACE_THRESHOLD(Group.MODES, "place-threshold"),
    /* 1 */ DISABLE_DELAY(Group.MODES, "disable-delay"),
    /* 2 */ MAX_PPS(Group.NETTY, "max-pps", "is sending too many packets."),
    /* 3 */ MAX_SIZE(Group.NETTY, "max-size", "sent a big packet (%s)"),
    /* 4 */ MAX_LARGE_PPS(Group.NETTY, "max-large-pps"),
    /* 5 */ LARGE_PACKET_THRESHOLD(Group.NETTY, "large-packet-threshold", "is sending too many packets exceeding the size threshold. (%s)"),
    /* 6 */ PAGE_MAX(Group.NETTY, "page-max", "sent a ChatComponentNetty crasher (%s/%s)"),
    /* 7 */ TOTAL_MULTIPLIER(Group.NETTY, "total-multiplier", ""),
    /* 8 */ MAX_ITERATIONS(Group.NETTY, "max-iterations", "sent a book with too many iterations."),
    /* 9 */ MAX_TOTAL_ITERATIONS(Group.NETTY, "max-total-iterations", "sent a book with too many total iterations."),
    /* 10 */ MAX_ITERATION_TIME(Group.NETTY, "max-iteration-time", "sent a book which took too much to iterate."),
    /* 11 */ MAX_ARM_ANIMATION(Group.ARM_ANIMATION, "max", "is sending too many arm animation packets."),
    /* 12 */ MAX_VL_ARM_ANIMATION(Group.ARM_ANIMATION, "max-vl"),
    /* 13 */ RESET_VL_ARM_ANIMATION(Group.ARM_ANIMATION, "reset-vl"),
    /* 14 */ MAX_BLOCK_PLACE(Group.BLOCK_PLACE, "max", "is sending too many block place packets."),
    /* 15 */ MAX_VL_BLOCK_PLACE(Group.BLOCK_PLACE, "max-vl"),
    /* 16 */ RESET_VL_BLOCK_PLACE(Group.BLOCK_PLACE, "reset-vl"),
    /* 17 */ MAX_LONG_BLOCK_PLACE(Group.BLOCK_PLACE, "long.max"),
    /* 18 */ MAX_WINDOW_CLICK(Group.WINDOW_CLICK, "max", "is sending too many window click packets."),
    /* 19 */ MAX_VL_WINDOW_CLICK(Group.WINDOW_CLICK, "max-vl"),
    /* 20 */ RESET_VL_WINDOW_CLICK(Group.WINDOW_CLICK, "reset-vl"),
    /* 21 */ START_DELAY_PAYLOAD(Group.PAYLOAD, "start-delay"),
    /* 22 */ MAX_PAYLOAD(Group.PAYLOAD, "max", "is sending too many payload packets."),
    /* 23 */ MAX_VANILLA_PAYLOAD(Group.PAYLOAD, "max-vanilla", "is sending too many vanilla payload packets."),
    /* 24 */ MAX_VL_PAYLOAD(Group.PAYLOAD, "max-vl"),
    /* 25 */ RESET_VL_PAYLOAD(Group.PAYLOAD, "reset-vl"),
    /* 26 */ MAX_POSITION(Group.POSITION, "max", "is sending too many position packets."),
    /* 27 */ MAX_VL_POSITION(Group.POSITION, "max-vl"),
    /* 28 */ RESET_VL_POSITION(Group.POSITION, "reset-vl"),
    /* 29 */ MAX_VL_INVALID_POSITION(Group.INVALID_POSITION, "max-vl"),
    /* 30 */ RESET_VL_INVALID_POSITION(Group.INVALID_POSITION, "reset-vl"),
    /* 31 */ ADD_DELAY_INVALID_POSITION(Group.INVALID_POSITION, "add-delay"),
    /* 32 */ MAX_VL_UNLOADED_CHUNK(Group.UNLOADED_CHUNK, "max-vl"),
    /* 33 */ RESET_VL_UNLOADED_CHUNK(Group.UNLOADED_CHUNK, "reset-vl"),
    /* 34 */ ADD_DELAY_UNLOADED_CHUNK(Group.UNLOADED_CHUNK, "add-delay"),
    /* 35 */ MAX_RECIPE(Group.RECIPE, "max", "is sending too many recipe requests!"),
    /* 36 */ MAX_SIZE_ITEM(Group.ITEM, "max-size", "sent an item too much large. (%s)"),
    /* 37 */ FLOOD_ITEM(Group.ITEM, "flood.max-ips", "is sending too many packets containing items."),
    /* 38 */ MAX_VL_FLOOD_ITEM(Group.ITEM, "flood.max-vl", ""),
    /* 39 */ RESET_VL_FLOOD_ITEM(Group.ITEM, "flood.reset-vl", ""),
    /* 40 */ ADD_DELAY_FLOOD_ITEM(Group.ITEM, "flood.add-delay", ""),
    /* 41 */ MAX_ENCHANTMENT_ITEM(Group.ITEM, "max-enchantment", "had an item with an enchantment too large. (%s)"),
    /* 42 */ MIN_ENCHANTMENT_ITEM(Group.ITEM, "min-enchantment", "had an item with an enchantment too small. (%s)"),
    /* 43 */ MAX_NAME_ITEM(Group.ITEM, "max-name", "had an item with a large name. (%s)"),
    /* 44 */ MAX_LORE_ITEM(Group.ITEM, "max-lore", "had an item with a large lore. (%s)"),
    /* 45 */ MAX_AMOUNT(Group.ITEM, "max-amount", "had an item with a large stack. (%s)"),
    /* 46 */ MAX_PAGES_BOOKS(Group.BOOKS, "max-pages", "sent a book with too many pages. (%s)"),
    /* 47 */ MAX_BYTES_BOOKS(Group.BOOKS, "max-bytes", "sent a book with too many bytes. (%s)"),
    /* 48 */ MAX_ROWS_SIGNS(Group.SIGNS, "max-rows", "sent a sign with too many rows. (%s)"),
    /* 49 */ MAX_CHARACTERS_SIGNS(Group.SIGNS, "max-characters", "sent a sign with too many characters. (%s)");

    ;

    private final Group group;
    private final String key;
    /**
     * Holds the varargs messages. A constant declared without messages gets an empty array, and
     * only index 0 is ever read. Some messages contain %s placeholders, such as the two in
     * PAGE_MAX.
     */
    private final String[] messages;

    Setting(Group group, String key, String... messages) {
        this.group = group;
        this.key = key;
        this.messages = messages;
    }

    /**
     * The path is the group's config path, a dot, and then the key. For MAX_LONG_BLOCK_PLACE the
     * key "long.max" adds two more levels under BLOCK_PLACE. Bukkit's getInt falls back to the
     * configuration defaults and then to 0 when the path is missing.
     */
    public static int getValue(FileConfiguration conf, Setting setting) {
        return conf.getInt(setting.getGroup().getConfigPath() + "." + setting.getKey());
    }

    public String getDefaultMessage() {
        // Constants with no message, such as PLACE_THRESHOLD, return the empty string, and so does
        // TOTAL_MULTIPLIER with its explicit "".
        return messages.length != 0 ? messages[0] : "";
    }

    @Override
    public String getName() {
        // Returns the constant name, for example MAX_PPS, not the config key max-pps.
        return name();
    }

    @Override
    public String getDescription() {
        return getDefaultMessage();
    }

    public Group getGroup() {
        return group;
    }

    public String getKey() {
        return key;
    }

    /**
     * XORs each char with one fixed key, so applying the method twice returns the original input.
     */
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0;i<input.length();i++){
            builder.append((char)(input.charAt(i) ^ 0x5fb));
        }
        return builder.toString();
    }
}
