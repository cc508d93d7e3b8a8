package LPX;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.util.List;

import org.bukkit.Material;

public abstract class PacketCheck extends aX {

    private final String name;
    private final Material material;

    public PacketCheck(a plugin, String name, Material material) {
        super(plugin);
        this.name = name;
        this.material = material;
    }

    /**
     * Picks the concrete check from what I.騫 returns for a.騫_22() and type. HARD maps to y and
     * SOFT to z. Any other result falls back to x.
     */
    public static PacketCheck create(a plugin, String type) {
        return switch (I.騫(a.騫_22(), type)) {
            case HARD -> new y(plugin);
            case SOFT -> new z(plugin);
            default -> new x(plugin);
        };
    }

    public abstract void handle(ChannelHandlerContext context, aB player, long time, ByteBuf buffer, List<Object> out);

    public abstract P getResult();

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
