/*
 * Routes each handled incoming packet type to its Check, so the packet pipeline can fetch one
 * handler per packet. load() registers a fresh handler per type, and the two position packet kinds
 * share a single PositionCheck. clear() drops every entry. getHandler looks up packet.getType()
 * and yields null when nothing is registered, which the caller has to allow for.
 */
package LPX;

import com.google.common.collect.Maps;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class CheckManager extends Manager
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
     * Keyed by the value packet.getType() returns. It is empty until load() runs and again after clear().
     */
    private final Map<PacketType, Check> handlers = Maps.newHashMap();

    public CheckManager(LPXPlugin plugin) {
        super(plugin);
    }

    /**
     * Calling load() again replaces every entry with new handler instances, because put overwrites
     * by key. Any state the old handlers held is lost.
     */
    public void load() {
        this.handlers.put(PacketType.PacketPlayInCustomPayload, new PayloadCheck(this.plugin));
        this.handlers.put(PacketType.PacketPlayInBlockPlace, new BlockPlaceCheck(this.plugin));
        this.handlers.put(PacketType.PacketPlayInWindowClick, new WindowClickCheck(this.plugin));
        this.handlers.put(PacketType.PacketPlayInSetCreativeSlot, new CreativeSlotCheck(this.plugin));
        this.handlers.put(PacketType.PacketPlayInArmAnimation, new ArmAnimationCheck(this.plugin));
        this.handlers.put(PacketType.PacketPlayInUpdateSign, new SignCheck(this.plugin));
        this.handlers.put(PacketType.PacketPlayInUseItem, new UseItemCheck(this.plugin));
        this.handlers.put(PacketType.PacketPlayInAutoRecipe, new RecipeCheck(this.plugin));
        this.handlers.put(PacketType.PacketPlayInTabComplete, new TabCompleteCheck(this.plugin));
        // One instance serves both PacketPlayInPosition and PacketPlayInPositionLook, so any
        // per-instance state it keeps is shared by the two packet kinds.
        PositionCheck positionHandler = new PositionCheck(this.plugin);
        this.handlers.put(PacketType.PacketPlayInPosition, positionHandler);
        this.handlers.put(PacketType.PacketPlayInPositionLook, positionHandler);
    }

    public void clear() {
        this.handlers.clear();
    }

    /**
     * A null result means no handler is registered for this packet's type.
     */
    @Nullable
    public Check getHandler(PacketData packet) {
        return this.handlers.get(packet.getType());
    }
}
