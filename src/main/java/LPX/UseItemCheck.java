package LPX;

public class UseItemCheck extends Check {
    // XOR-decodes an obfuscated string
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < input.length(); ++index) {
            builder.append((char)(input.charAt(index) ^ 3796));
        }

        return builder.toString();
    }

    public UseItemCheck(LPXPlugin plugin) {
        super(plugin);
    }

    public void handle(PacketEvent event) {
        // Runs PlacementChecker.check only when usesUseItemPacket() and isLongBlockPlace() hold. BlockPlaceCheck calls it only on V1_8.
        if (ServerVersion.usesUseItemPacket() && plugin.getConfig().getCheckSettings().isLongBlockPlace()) {
            // Nothing else runs here; if either condition is false, this check lets the packet
            // through.
            PlacementChecker.check(this.plugin, event, event.getUser());
        }

    }
}
