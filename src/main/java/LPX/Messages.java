/*
 * Holds the permission nodes under the "lpx." prefix and the configured message texts and kick
 * commands, with getters and an all-fields constructor from Lombok.
 */
package LPX;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class Messages {

    /**
     * Each permission node below is this prefix plus a name, for example ALERTS is "lpx.alerts".
     */
    public static final String PREFIX = "lpx.";

    public static final String ALERTS = PREFIX + "alerts";

    public static final String RELOAD = PREFIX + "reload";

    public static final String GUI = PREFIX + "gui";

    public static final String TOGGLE = PREFIX + "toggle";

    public static final String CLEAR = PREFIX + "clear";

    public static final String BYPASS = PREFIX + "bypass";

    private final String prefix;
    private final String message;
    private final String kick;
    private final String kickMessage;
    private final String alertOn;
    private final String alertOff;
    private final String noPermission;

    /**
     * A raw list, so its element type is not checked at compile time.
     */
    private final List kickCommands;

    @Override
    public String toString() {
        return "MessageSettings(prefix=" + getPrefix() + ", message=" + getMessage() + ", kick=" + getKick()
                + ", kickMessage=" + getKickMessage() + ", alertOn=" + getAlertOn() + ", alertOff=" + getAlertOff()
                + ", noPermission=" + getNoPermission() + ", kickCommands=" + getKickCommands() + ")";
    }

    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0;i<input.length();i++){
            // XOR with a fixed constant; decoding twice gives back the input.
            builder.append((char)(input.charAt(i) ^ 0x1171));
        }
        return builder.toString();
    }
}
