/*
 * Each constant ties a detection or kick switch to a config Group, a key relative to that group's
 * config path, and optional alert descriptions. isEnabled joins the group path and the key with a
 * dot and reads that boolean from the config. A constant given descriptions exposes the first one
 * as its default alert text, some with %s placeholders for values. Kick-only constants carry no
 * descriptions and report an empty string. The PacketInfo methods hand out the constant's name and
 * that default text.
 */
package LPX;

import org.bukkit.configuration.file.FileConfiguration;

public enum CheckType implements PacketInfo {

    // modes
    ALLOW_PRINTER(Group.MODES, "allow-printer"),
    GEYSER(Group.MODES, "geyser"),
    // arm animation
    KICK_ARM_ANIMATION(Group.ARM_ANIMATION, "kick"),
    // block place
    DESYNC_BLOCK_PLACE(Group.BLOCK_PLACE, "desync.enabled", "is not placing the item they should be holding."),
    /**
     * KICK_ constants hold only a key, so their descriptions array is empty and they carry no
     * alert text.
     */
    KICK_DESYNC_BLOCK_PLACE(Group.BLOCK_PLACE, "desync.kick"),
    /**
     * Placeholders such as the distance here are not filled in by this enum; getDefaultMessage
     * returns the raw text with %s still in it.
     */
    LONG_BLOCK_PLACE(Group.BLOCK_PLACE, "long.enabled", "is placing a block too far away. (distance=%s)"),
    KICK_LONG_BLOCK_PLACE(Group.BLOCK_PLACE, "long.kick"),
    // window click
    DESYNC_WINDOW_CLICK(Group.WINDOW_CLICK, "desync.enabled", "is not clicking what they should be clicking."),
    KICK_DESYNC_WINDOW_CLICK(Group.WINDOW_CLICK, "desync.kick"),
    // payload
    EMPTY_BUF(Group.PAYLOAD, "empty-buf", "sent a payload with an EmptyByteBuf."),
    MAX_CHANNELS(Group.PAYLOAD, "empty-buf", "is registering too many channels."),
    // position
    KICK_POSITION(Group.POSITION, "kick"),
    ANTI_CHEAT_POSITION(Group.POSITION, "anti-cheat", "tried to make an invalid move. (AntiCheat crasher)"),
    OVER_BORDER_POSITION(Group.POSITION, "over-border", "tried to went over the border. (x=%s) (z=%s)"),
    INVALID_HEAD_POSITION(Group.POSITION, "head-position", "tried to send an invalid head movement. (yaw=%s) (pitch=%s)"),
    INVALID_POSITION(Group.INVALID_POSITION, "enabled", "tried to move too fast. (meters=%s | max=%s)"),
    KICK_INVALID_POSITION(Group.INVALID_POSITION, "kick"),
    UNLOADED_CHUNK(Group.UNLOADED_CHUNK, "enabled", "tried to move into a chunk before the server managed to load it."),
    KICK_UNLOADED_CHUNK(Group.UNLOADED_CHUNK, "kick"),
    // tab complete
    TAB_COMPLETE_WE(Group.TAB_COMPLETE_WE, "enabled", "tried to tab-complete an unsafe WorldEdit command"),
    KICK_TAB_COMPLETE_WE(Group.TAB_COMPLETE_WE, "kick"),
    // recipe book
    KICK_RECIPE(Group.RECIPE, "kick"),
    // inventory
    OPEN_INVENTORY_CHECK(Group.INVENTORY, "open-check", "sent a window click without any inventory open."),
    EMPTY_SLOT_INVENTORY_CHECK(Group.INVENTORY, "empty-slot-check", "sent a window click without any slot selected."),
    INVALID_SLOT_INVENTORY_CHECK(Group.INVENTORY, "invalid-slot-check", "sent a window click with an invalid slot. (%s)"),
    MAX_SLOT_INVENTORY_CHECK(Group.INVENTORY, "max-slot-check", "sent a window click with a large slot. (%s)"),
    CREATIVE_INVENTORY_CHECK(Group.INVENTORY, "creative-check", "sent a creative packet while not in creative."),
    // item
    KICK_FLOOD_ITEM(Group.ITEM, "flood.kick"),
    KICK_ITEMS(Group.ITEM, "kick"),
    // book
    DESTROY_COMMAND_BOOKS(Group.BOOKS, "destroy-command", "had a book with a command."),
    DESTROY_INVALID_TRANSLATION_BOOKS(Group.BOOKS, "destroy-invalid-translation", "had a crasher client book."),
    DESTROY_BOOKS(Group.BOOKS, "destroy")
    ;

    private final Group group;
    private final String path;
    private final String[] descriptions;

    /**
     * Because of the varargs parameter, a constant written with no description gets a zero-length
     * array, never null, and getDefaultMessage relies on that.
     */
    CheckType(Group group, String path, String... descriptions) {
        this.group = group;
        this.path = path;
        this.descriptions = descriptions;
    }

    /**
     * Example: for DESYNC_BLOCK_PLACE in a group whose config path is P, this reads
     * P.desync.enabled. A missing key reads as false, the Bukkit default for getBoolean.
     */
    public static boolean isEnabled(FileConfiguration config, CheckType check) {
        return config.getBoolean(check.getGroup().getConfigPath() + "." + check.getPath());
    }

    /**
     * Only the first description is used; any further ones stored by the constructor are not read
     * here.
     */
    public String getDefaultMessage() {
        return this.descriptions.length != 0 ? this.descriptions[0] : "";
    }

    @Override
    public String getName() {
        return this.name();
    }

    @Override
    public String getDescription() {
        return this.getDefaultMessage();
    }

    public Group getGroup() {
        return this.group;
    }

    public String getPath() {
        return this.path;
    }




    // XORs every character of the input with a fixed key
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < input.length(); ++i) {
            builder.append((char)(input.charAt(i) ^ 1773));
        }
        return builder.toString();
    }
}
