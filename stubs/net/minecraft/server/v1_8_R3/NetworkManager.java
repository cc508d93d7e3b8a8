// Stand-in for NMS 1.8's NetworkManager with its inbound splitter and decoder; keeps what it receives.
package net.minecraft.server.v1_8_R3;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;
import io.netty.util.AttributeKey;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkManager extends SimpleChannelInboundHandler<Packet> {
    public static final AttributeKey<EnumProtocol> c = AttributeKey.valueOf("protocol");
    public Channel channel;
    public final List<Packet> received = new CopyOnWriteArrayList<>();

    public static NetworkManager connect(Channel channel) {
        NetworkManager manager = new NetworkManager();
        channel.attr(c).set(EnumProtocol.PLAY);
        // Only the inbound splitter and decoder are installed, unlike the NMS pipeline, which also
        // has a prepender and encoder. So packets written to this channel stay objects.
        channel.pipeline().addLast("splitter", new Splitter()).addLast("decoder", new Decoder()).addLast("packet_handler", manager);
        manager.channel = channel;
        return manager;
    }

    // What a client sends for a serverbound packet: varint length, varint id, body.
    public static ByteBuf encode(Packet packet) {
        PacketDataSerializer body = new PacketDataSerializer(Unpooled.buffer());
        body.b(EnumProtocol.PLAY.a(EnumProtocolDirection.SERVERBOUND, packet));
        try {
            packet.b(body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteBuf out = Unpooled.buffer();
        PacketDataSerializer.writeVarInt(out, body.readableBytes());
        return out.writeBytes(body);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Packet packet) {
        // Unlike NMS, which passes each decoded packet to its packet listener, this stub only
        // records it.
        received.add(packet);
    }

    // Varint length (at most 3 bytes) prefixed frames -> one buffer per frame.
    static class Splitter extends ByteToMessageDecoder {
        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
            in.markReaderIndex();
            for (int i = 0; i < 3; i++) {
                if (!in.isReadable()) {
                    in.resetReaderIndex();
                    return;
                }
                if (in.readByte() >= 0) {
                    in.resetReaderIndex();
                    int length = PacketDataSerializer.readVarInt(in);
                    if (in.readableBytes() < length) in.resetReaderIndex();
                    else out.add(in.readBytes(length));
                    return;
                }
            }
            throw new CorruptedFrameException("length wider than 21-bit");
        }
    }

    // Frame = varint id + body -> the packet; unknown ids and unread bytes are errors.
    static class Decoder extends ByteToMessageDecoder {
        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
            if (!in.isReadable()) return;
            PacketDataSerializer serializer = new PacketDataSerializer(in);
            int id = serializer.e();
            Packet packet = ctx.channel().attr(c).get().a(EnumProtocolDirection.SERVERBOUND, id);
            if (packet == null) throw new IOException("Bad packet id " + id);
            packet.a(serializer);
            if (serializer.isReadable()) {
                throw new IOException("Packet " + id + " (" + packet.getClass().getSimpleName() + ") was larger than I expected, found "
                        + serializer.readableBytes() + " bytes extra");
            }
            in.skipBytes(in.readableBytes());
            out.add(packet);
        }
    }
}
