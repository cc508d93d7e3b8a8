package LPX;

public class RecipeCheck extends Check
{
    // XOR-decodes an obfuscated string
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < input.length(); ++index) {
            builder.append((char)(input.charAt(index) ^ 2460));
        }

        return builder.toString();
    }

    public RecipeCheck(LPXPlugin plugin) {
        super(plugin);
    }

    public void handle(PacketEvent event) {
        PrinterPlayerImpl user = event.騫();
        // The printer state is not checked here, and the single RECIPE check is enough to cancel.
        if (user.騫(LimitType.RECIPE)) {
            event.setCancelled(true);
            user.騫(Setting.MAX_RECIPE);
            user.騫(event.騫_3(), 騫.騫_11().騫_4().摠_2());
        }

    }
}
