/*
 * A message decoder placed after "decoder" that receives decoded packet objects. Packets whose
 * type is on the logger block list are dropped. When logging is enabled the packet is queued as a
 * PacketTask for the background packet processor. The packet then goes to the PacketListener and
 * moves on only if its event was not cancelled. An exception is logged and the connection is
 * closed.
 */
package LPX;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;
import java.util.logging.Level;

/**
 * Handle incoming Netty packets
 */
public class PacketHandler extends MessageToMessageDecoder implements PipelineHook
{
    private final LPXPlugin core;
    private final PrinterPlayerImpl connection;
    private final PacketListener listener;

    protected void decode(ChannelHandlerContext ctx, Object o, List list)
    {
        try
        {
            PacketData packet = new PacketData(core, o);

            // Blocked types are dropped before the logging step, so they are neither logged nor
            // forwarded.
            if (!core.getConfig().getLoggerSettings().getBlocks().isEmpty() &&
                    packet.getType() != null &&
                    core.getConfig().getLoggerSettings().getBlocks().contains(packet.getType()))
            {
                return;
            }


            // Analyser callback
            if (core.getConfig().getLoggerSettings().isEnabled()
                    && core.getPacketProcessor() != null)
            {
                // The task carries the player name, the Clock time and the wrapped packet. The
                // processor thread takes it from the queue.
                core.getPacketProcessor().getQueue().put(new PacketTask(
                        connection.getPlayer().getName(),
                        Clock.now(),
                        packet));
            }

            // An unlicensed core passes the packet on without calling the listener.
            if (!core.isLicensed())
            {
                list.add(o);

                return;
            }

            PacketEvent event = new PacketEvent(
                    connection,
                    ctx,
                    packet);

            listener.onIncoming(event);

            // Only packets whose event was not cancelled are added to list and reach the next
            // handler.
            if (!event.isCancelled())
            {
                list.add(o);
            }
        } catch (Exception e)
        {
            core.getLogger().log(Level.SEVERE, e, () -> "Unable to decode and handle packet from player " + connection.getPlayer().getName());

            // The connection is closed after any decoding or listener error, and the packet is
            // dropped.
            NettyUtil.closeConnection(ctx);
        }
    }

    @Override
    public String getName()
    {
        return "lpx_handler";
    }

    @Override
    public void inject(ChannelPipeline pipeline)
    {
        if (pipeline.get(getName()) != null) return;

        // Placed straight after "decoder" so it receives decoded packet objects, not bytes.
        pipeline.addAfter("decoder", getName(), this);
    }

    public PacketHandler(LPXPlugin core, PrinterPlayerImpl connection, PacketListener listener)
    {
        this.core = core;
        this.connection = connection;
        this.listener = listener;
    }

    /**
     * XORs every char with 4851. Doing it twice gives back the input.
     */
    public static String xor(String value) {
        java.lang.StringBuilder sb = new StringBuilder();
        for(int i = 0; i < value.length(); i++) {
            sb.append((char)(value.charAt(i) ^ 4851));
        }
        return sb.toString();
    }
}
