package LPX;

import java.util.Collection;

public class TabCompleteCheck extends Check
{
    // XOR-decodes an obfuscated string
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < input.length(); ++index) {
            builder.append((char)(input.charAt(index) ^ 2749));
        }

        return builder.toString();
    }

    public TabCompleteCheck(LPXPlugin plugin) {
        super(plugin);
    }

    public void handle(PacketEvent event) {
        // Every value in the field map is checked. A value containing "for" or "while" is
        // cancelled silently, without a flag.
        if (騫.騫_11().騫_4().聐_2()) {
            PrinterPlayerImpl user = event.騫();

            for (String buffer : (Collection<String>)event.騫_4().䋒().values()) {
                if (buffer.contains("for") || buffer.contains("while")) {
                    event.setCancelled(true);
                    return;
                }

                // "/to " needs a trailing space, while "//to" has none and so also matches longer
                // commands that start with it.
                if (buffer.startsWith("/to ") || buffer.startsWith("//to") || buffer.startsWith("/targetoffset") || buffer.startsWith("//targetoffset")) {
                    event.setCancelled(true);
                    user.騫(CheckType.TAB_COMPLETE_WE);
                    user.騫(event.騫_3(), 騫.騫_11().騫_4().բ_2());
                }
            }
        }
    }
}
