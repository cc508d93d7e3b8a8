/*
 * A Netty byte decoder placed in front of the server's decoder, or in front of ProtocolLib's
 * decoder when that one is present. It passes each non-empty buffer and its read VarInt size to
 * the configured strictness handler, which decides what goes into out. An exception marks this
 * connection as failed, discards its bytes, logs, and kicks the player. From then on every buffer
 * for that connection is discarded, and so is every buffer once the player is offline or the
 * connection is finished.
 */
package LPX;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.EmptyByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;
import java.util.logging.Level;

/**
 * Analyse incoming packets
 */
public class PacketDecoder extends ByteToMessageDecoder implements PipelineHook
{
    /**
     * Static, so setting it false makes every connection's decoder throw and kick.
     */
    public static boolean enabled = true;
    private final LPXPlugin core;
    private final PrinterPlayerImpl connection;

    /**
     * Once set to true it is never reset, so one failure stops the analysis for the rest of this
     * connection.
     */
    private boolean analysisFailed = false;


    protected void decode(ChannelHandlerContext ctx, ByteBuf buffer, List out)
    {
        // Empty, exhausted or already released buffers produce no output and are left as they are.
        if(buffer instanceof EmptyByteBuf) return;
        if(buffer.readableBytes() == 0) return;
        if(buffer.refCnt() < 1) return;


        // Skip analysis after an earlier failure or when the connection is no longer usable
        if (analysisFailed || !connection.getPlayer().isOnline() || connection.isFinished())
        {
            // Discarding without adding to out means nothing from this buffer reaches later
            // handlers.
            NettyUtil.discardReadable(buffer);
            return;
        }

        try
        {
            if (!core.isLicensed()) throw new ClassNotFoundException("net.minecraft.server.v1_8_R3");

            if (!enabled) {
                throw new DecodeException("Unable to decode a packet, this is not an LPX issue but you should report it!");
            }


            // The strictness handler reads the buffer and adds whatever is decoded to out.
            core.getConfig().getCheckSettings().getStrictness().handle(ctx, connection, NettyUtil.readVarIntSize(buffer), buffer, out);
        } catch (Exception e)
        {
            analysisFailed = true;

            NettyUtil.discardReadable(buffer);


            connection.log("sent a packet which cannot be analyzed");

            core.getLogger().log(Level.SEVERE, e, () -> "An error occurred while analyzing a packet from "
                    + connection.getPlayer().getName()
                    + ". This is not caused by LPX but you should report it!");

            connection.kick(ctx);
        }
    }

    @Override
    public String getName()
    {
        return "lpx_decoder";
    }

    @Override
    public void inject(ChannelPipeline pipeline)
    {
        if (pipeline.get(getName()) != null) return;

        // The decoder is inserted before ProtocolLib's decoder when one is in the pipeline,
        // otherwise before "decoder", so it sees the raw bytes first.
        pipeline.addBefore(pipeline.get("protocol_lib_decoder") == null ? "decoder" : "protocol_lib_decoder" , getName(), this);
    }

    public PacketDecoder(LPXPlugin core, PrinterPlayerImpl connection)
    {
        this.core = core;
        this.connection = connection;
    }

    /**
     * XORs every char with 4539. Doing it twice gives back the input.
     */
    public static String xor(String value) {
        java.lang.StringBuilder sb = new StringBuilder();
        for(int i = 0; i < value.length(); i++) {
            sb.append((char)(value.charAt(i) ^ 4539));
        }
        return sb.toString();
    }
}
