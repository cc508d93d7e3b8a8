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
        PrinterPlayerImpl user = event.騫();
        Map signData = event.騫_4().䞵();
        String[] lines = new String[]{"", "", "", ""};

        for (Object line : signData.values()) {
            if (line instanceof String[]) {
                lines = (String[])line;
                break;
            }
        }

        SignCheckResult result = (SignCheckResult) StringArrayValidator.getInstance().validate(this.騫, lines);
        switch (result.騫()) {
            case VALID:
                return;
            case TOO_MANY_ROWS:
                event.setCancelled(true);
                user.騫(Setting.MAX_ROWS_SIGNS, result.䋒());
                break;
            case TOO_MANY_CHARACTERS:
                event.setCancelled(true);
                user.騫(Setting.MAX_CHARACTERS_SIGNS, result.䋒());
                break;
        }
    }
}
