package LPX;

public class l extends i
{
    // XOR-decodes an obfuscated string
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < input.length(); ++index) {
            builder.append((char)(input.charAt(index) ^ 2460));
        }

        return builder.toString();
    }

    public l(a plugin) {
        super(plugin);
    }

    public void handle(u event) {
        aB user = event.騫();
        // The printer state is not checked here, and the single RECIPE check is enough to cancel.
        if (user.騫(aL.RECIPE)) {
            event.setCancelled(true);
            user.騫(H.MAX_RECIPE);
            user.騫(event.騫_3(), 騫.騫_11().騫_4().摠_2());
        }

    }
}
