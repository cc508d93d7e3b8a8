package LPX;

/**
 * Base for packet handlers. CheckManager keeps one instance per packet type and returns it from getHandler.
 */
public abstract class Check extends PluginComponent {
    // XOR-decodes an obfuscated string
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < input.length(); ++index) {
            builder.append((char)(input.charAt(index) ^ 5129));
        }

        return builder.toString();
    }

    protected Check(LPXPlugin plugin) {
        super(plugin);
    }

    /**
     * Implementations in this package reject a packet by calling event.setCancelled(true) on the
     * given event.
     */
    public abstract void handle(PacketEvent event);
}
