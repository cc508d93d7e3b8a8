/*
 * Names the check groups, each mapped to the config section holding its settings, and offers a
 * per-character XOR helper.
 */
package LPX;

public enum Group {

    /* 0 */ MODES("modes"),
    /* 1 */ NETTY("netty"),
    /* 2 */ ARM_ANIMATION("arm-animation"),
    /* 3 */ BLOCK_PLACE("block-place"),
    /* 4 */ WINDOW_CLICK("window-click"),
    /* 5 */ PAYLOAD("payload"),
    /* 6 */ POSITION("position"),
    /* 7 */ INVALID_POSITION("invalid-position"),
    /* 8 */ UNLOADED_CHUNK("unloaded-chunk"),
    /* 9 */ TAB_COMPLETE_WE("tab-complete.world-edit"),
    /* 10 */ RECIPE("recipe"),
    /* 11 */ INVENTORY("inventory"),
    /* 12 */ ITEM("item-checker"),
    /* 13 */ BOOKS("books"),
    /* 14 */ SIGNS("signs");

    ;

    private final String key;

    public String getConfigPath() {
        // For example TAB_COMPLETE_WE gives "checks.tab-complete.world-edit".
        return "checks." + key;
    }

    Group(String key) {
        this.key = key;
    }

    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0;i<input.length();i++){
            // XOR with the same constant is its own inverse, so running decode on its own output
            // gives back the input.
            builder.append((char)(input.charAt(i) ^ 0x9cf));
        }
        return builder.toString();
    }
}
