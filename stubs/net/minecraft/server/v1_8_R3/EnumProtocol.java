// Stand-in for NMS 1.8's EnumProtocol: only PLAY, with the 1.8 ids of the stand-in packets.
package net.minecraft.server.v1_8_R3;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.EnumMap;
import java.util.Map;

/**
 * Unlike the real EnumProtocol, which also has the handshaking, status and login states with every
 * packet, this stub has only PLAY and registers just the few packets listed.
 */
public enum EnumProtocol {
    PLAY;

    private final Map<EnumProtocolDirection, BiMap<Integer, Class<? extends Packet>>> packets = new EnumMap<>(EnumProtocolDirection.class);

    static {
        EnumProtocolDirection in = EnumProtocolDirection.SERVERBOUND, out = EnumProtocolDirection.CLIENTBOUND;
        PLAY.register(in, 0x03, PacketPlayInFlying.class, PacketPlayInFlying.PacketPlayInPosition.class,
                PacketPlayInFlying.PacketPlayInLook.class, PacketPlayInFlying.PacketPlayInPositionLook.class);
        PLAY.register(in, 0x08, PacketPlayInBlockPlace.class);
        PLAY.register(in, 0x0A, PacketPlayInArmAnimation.class);
        PLAY.register(in, 0x0E, PacketPlayInWindowClick.class);
        PLAY.register(in, 0x10, PacketPlayInSetCreativeSlot.class);
        PLAY.register(in, 0x12, PacketPlayInUpdateSign.class);
        PLAY.register(in, 0x14, PacketPlayInTabComplete.class);
        PLAY.register(in, 0x17, PacketPlayInCustomPayload.class);
        PLAY.register(out, 0x08, PacketPlayOutPosition.class);
        PLAY.register(out, 0x12, PacketPlayOutEntityVelocity.class);
        PLAY.register(out, 0x18, PacketPlayOutEntityTeleport.class);
        PLAY.register(out, 0x40, PacketPlayOutKickDisconnect.class);
    }

    @SafeVarargs
    private void register(EnumProtocolDirection direction, int firstId, Class<? extends Packet>... classes) {
        for (Class<? extends Packet> c : classes) packets.computeIfAbsent(direction, d -> HashBiMap.create()).put(firstId++, c);
    }

    // A new packet for the id, or null when none is registered.
    public Packet a(EnumProtocolDirection direction, int id) {
        Class<? extends Packet> c = packets.get(direction).get(id);
        try {
            return c == null ? null : c.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Integer a(EnumProtocolDirection direction, Packet packet) {
        return packets.get(direction).inverse().get(packet.getClass());
    }
}
