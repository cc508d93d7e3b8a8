/*
 * Builds the serverbound packet object from a raw buffer using the protocol stored on the channel.
 * It then decides from the packet's type which reader, if any, the caller receives. The buffer is
 * wrapped in a BookItemReader, the packet id is read from it, and the packet is filled from that
 * same wrapper. That wrapper is what the first three accepted types return. Custom payloads either
 * return the wrapper with an emptied buffer or a new normalised reader over their payload.
 */
package LPX;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;

import java.util.Optional;

import net.minecraft.server.v1_8_R3.EnumProtocol;
import net.minecraft.server.v1_8_R3.EnumProtocolDirection;
import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;
import net.minecraft.server.v1_8_R3.PacketPlayInCustomPayload;
import net.minecraft.server.v1_8_R3.PacketPlayInSetCreativeSlot;
import net.minecraft.server.v1_8_R3.PacketPlayInWindowClick;

/**
 * Decodes serverbound packets and keeps only window click, block place,
 * creative slot and selected custom payload packets.
 */
public class PacketFilter {
    private PacketFilter() {
    }

    public static Optional<BookItemReader> filter(PrinterPlayerImpl printer, LPXPlugin plugin, ChannelHandlerContext ctx, ByteBuf buffer) throws Exception {
        // An empty buffer returns empty before any packet id is read.
        if (buffer.readableBytes() == 0) return Optional.empty();
        BookItemReader wrapper = new BookItemReader(plugin, buffer);
        int packetId = wrapper.readPacketId();
        // The protocol is read from the channel attribute set by NetworkManager, so the same id
        // maps to different packets in different connection states.
        EnumProtocol protocol = ctx.channel().attr(NetworkManager.c).get();
        Packet packet = protocol.a(EnumProtocolDirection.SERVERBOUND, packetId);
        // An id with no serverbound packet in this protocol gives null and is dropped.
        if (packet == null) return Optional.empty();
        packet.a(wrapper);
        if (packet instanceof PacketPlayInWindowClick
                || packet instanceof PacketPlayInBlockPlace
                || packet instanceof PacketPlayInSetCreativeSlot) {
            return Optional.of(wrapper);
        }

        if (packet instanceof PacketPlayInCustomPayload) {
            PacketPlayInCustomPayload packetPlayInCustomPayload = (PacketPlayInCustomPayload) packet;
            // Matches when b() has no readable bytes and a() equals one of the two strings. The
            // returned wrapper then has the shared empty buffer in place of its original one.
            if ((!packetPlayInCustomPayload.b().isReadable())
                    && ((packetPlayInCustomPayload.a().equals("MC|TrSel"))
                    || (packetPlayInCustomPayload.a().equals("MC|Beacon")))) {
                wrapper.setBuffer(Unpooled.EMPTY_BUFFER);
                return Optional.of(wrapper);
            }

            // For these two strings, a readable b() is wrapped without copying in a new reader,
            // which is normalised and returned. An unreadable b() falls through to empty.
            if (packetPlayInCustomPayload.b() != null
                    && (packetPlayInCustomPayload.a().equals("MC|BEdit")
                    || (packetPlayInCustomPayload.a().equals("MC|BSign")))) {
                if (packetPlayInCustomPayload.b().isReadable()) {
                    BookItemReader reader = new BookItemReader(plugin, Unpooled.wrappedBuffer(packetPlayInCustomPayload.b()));
                    reader.normalize();
                    return Optional.of(reader);
                }
            }
        }
        return Optional.empty();
    }

    private static void enqueue(LPXPlugin plugin, PrinterPlayerImpl printer, Object packet) throws Exception {
        if (plugin.getPlugin().isEnabled()) {
            if (plugin.getPacketProcessor() != null) {
                plugin.getPacketProcessor().getQueue().put(
                        new PacketTask(printer.getPlayer().getName(),
                                Clock.now(), new PacketData(plugin, packet))
                );
            }
        }
    }

    /**
     * Decodes a string XOR-ed with a fixed key.
     */
    public static String decode(final String encoded) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < encoded.length(); i++) {
            // XORs each char with this class's key; the same call reverses it.
            stringBuilder.append((char) (encoded.charAt(i) ^ 0x101d));
        }
        return stringBuilder.toString();
    }
}
