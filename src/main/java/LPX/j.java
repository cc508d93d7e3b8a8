package LPX;

import com.google.common.collect.Maps;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class j extends ba
{
    // XOR-decodes an obfuscated string
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();

        for(int index = 0; index < input.length(); ++index) {
            builder.append((char)(input.charAt(index) ^ 4309));
        }

        return builder.toString();
    }
    /**
     * Keyed by the value packet.騫() returns. It is empty until load() runs and again after 䋒().
     */
    private final Map handlers = Maps.newHashMap();

    public j(a plugin) {
        super(plugin);
    }

    public void load() {
        this.handlers.put(aM.PacketPlayInCustomPayload, new n(this.騫));
        this.handlers.put(aM.PacketPlayInBlockPlace, new m(this.騫));
        this.handlers.put(aM.PacketPlayInWindowClick, new WindowClickCheck(this.騫));
        this.handlers.put(aM.PacketPlayInSetCreativeSlot, new p(this.騫));
        this.handlers.put(aM.PacketPlayInArmAnimation, new k(this.騫));
        this.handlers.put(aM.PacketPlayInUpdateSign, new r(this.騫));
        this.handlers.put(aM.PacketPlayInUseItem, new s(this.騫));
        this.handlers.put(aM.PacketPlayInAutoRecipe, new l(this.騫));
        this.handlers.put(aM.PacketPlayInTabComplete, new q(this.騫));
        // The same instance handles both PacketPlayInPosition and PacketPlayInPositionLook.
        o positionHandler = new o(this.騫);
        this.handlers.put(aM.PacketPlayInPosition, positionHandler);
        this.handlers.put(aM.PacketPlayInPositionLook, positionHandler);
    }

    public void 䋒() {
        this.handlers.clear();
    }

    /**
     * Returns null for any packet type without an entry.
     */
    @Nullable
    public i getHandler(B packet) {
        return (i)this.handlers.get(packet.騫());
    }
}
