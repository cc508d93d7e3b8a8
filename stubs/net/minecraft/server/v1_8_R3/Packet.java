// Stand-in for NMS 1.8's Packet: a(serializer) reads the body, b(serializer) writes it.
package net.minecraft.server.v1_8_R3;

import java.io.IOException;

public interface Packet<T> {
    // Clientbound stand-ins stay objects and are never serialized, hence the empty defaults.
    default void a(PacketDataSerializer serializer) throws IOException {
    }

    default void b(PacketDataSerializer serializer) throws IOException {
    }
}
