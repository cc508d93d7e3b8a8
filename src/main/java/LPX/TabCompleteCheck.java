/*
 * Cancels tab-complete packets whose string fields hold loop keywords or offset commands, and does
 * so only while isTabCompleteWe() is set.
 */
package LPX;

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
        if (plugin.getConfig().getCheckSettings().isTabCompleteWe()) {
            PrinterPlayerImpl user = event.getUser();

            for (String buffer : event.getPacket().getStringFields().values()) {
                // A field containing "for" or "while" anywhere cancels the packet and returns at
                // once, with no log or kick, so later fields are never read.
                if (buffer.contains("for") || buffer.contains("while")) {
                    event.setCancelled(true);
                    return;
                }

                // An offset command cancels, logs and may kick, but the loop goes on, so one
                // packet can be logged once for each matching field.
                if (buffer.startsWith("/to ") || buffer.startsWith("//to") || buffer.startsWith("/targetoffset") || buffer.startsWith("//targetoffset")) {
                    event.setCancelled(true);
                    user.log(CheckType.TAB_COMPLETE_WE);
                    user.kickIf(event.getContext(), plugin.getConfig().getCheckSettings().isKickTabCompleteWe());
                }
            }
        }
    }
}
