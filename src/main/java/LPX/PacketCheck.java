package LPX;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.util.List;

import org.bukkit.Material;

public abstract class PacketCheck extends PluginComponent {

    private final String name;
    private final Material material;

    public PacketCheck(LPXPlugin plugin, String name, Material material) {
        super(plugin);
        this.name = name;
        this.material = material;
    }

    /**
     * Picks the concrete check from what Strictness.parse returns for the server version and type. HARD maps to
     * HardMode and SOFT to SoftMode. Any other result falls back to AverageMode.
     */
    public static PacketCheck create(LPXPlugin plugin, String type) {
        return switch (Strictness.parse(LPXPlugin.getVersion(), type)) {
            case HARD -> new HardMode(plugin);
            case SOFT -> new SoftMode(plugin);
            default -> new AverageMode(plugin);
        };
    }

    public abstract void handle(ChannelHandlerContext context, PrinterPlayerImpl player, long time, ByteBuf buffer, List<Object> out);

    public abstract RateLimiter getResult();

    public String getName() {
        return name;
    }

    public Material getMaterial() {
        return material;
    }




    // XORs every character of the input with a fixed key
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();
        // XOR with a fixed key reverses itself, so decoding a decoded string gives back the input.
        for (int i = 0; i < input.length(); ++i) {
            builder.append((char)(input.charAt(i) ^ 2131));
        }
        return builder.toString();
    }

}
