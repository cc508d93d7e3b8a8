/*
 * Checks sign text from an incoming packet. It takes the first String[] among the packet's other
 * fields, or four empty lines if there is none, and passes them to the shared
 * StringArrayValidator. Too many rows or too many characters cancel the packet and log the
 * matching setting with the value the validator reports. No kick is issued.
 */
package LPX;

import java.util.Map;

public class SignCheck extends Check
{
    // XOR-decodes an obfuscated string
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < input.length(); ++index) {
            builder.append((char)(input.charAt(index) ^ 4645));
        }

        return builder.toString();
    }

    public SignCheck(LPXPlugin plugin)
    {
        super(plugin);
    }

    public void handle(PacketEvent event) {
        PrinterPlayerImpl user = event.getUser();
        Map signData = event.getPacket().getOtherFields();
        String[] lines = new String[]{"", "", "", ""};

        // The map's iteration order decides which String[] is used if the packet has more than
        // one.
        for (Object line : signData.values()) {
            if (line instanceof String[]) {
                lines = (String[])line;
                break;
            }
        }

        SignCheckResult result = (SignCheckResult) StringArrayValidator.getInstance().validate(this.plugin, lines);
        // A status that has no case here leaves the packet alone.
        switch (result.getStatus()) {
            case VALID:
                return;
            case TOO_MANY_ROWS:
                event.setCancelled(true);
                user.log(Setting.MAX_ROWS_SIGNS, result.getValue());
                break;
            case TOO_MANY_CHARACTERS:
                event.setCancelled(true);
                user.log(Setting.MAX_CHARACTERS_SIGNS, result.getValue());
                break;
        }
    }
}
