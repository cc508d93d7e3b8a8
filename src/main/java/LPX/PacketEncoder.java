/*
 * A duplex handler placed before "packet_handler" that reports every outgoing message object to
 * the PacketListener as a PacketEvent wrapping a PacketData. It then always passes the write on,
 * whatever the listener did. A listener exception is logged and does not stop the write.
 */
package LPX;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.ChannelPromise;

import java.util.logging.Level;

/**
 * Listens for outgoing packets
 */
public class PacketEncoder extends ChannelDuplexHandler implements PipelineHook
{
    private final LPXPlugin core;
    private final PrinterPlayerImpl connection;
    private final PacketListener listener;

    @Override
    public void write(ChannelHandlerContext ctx, Object packet, ChannelPromise promise) throws Exception
    {
        try
        {
            // A new PacketEvent and PacketData are built for every write, on the channel's thread.
            listener.onOutgoing(new PacketEvent(connection, ctx, new PacketData(core, packet)));
        } catch (Exception e)
        {
            core.getLogger().log(Level.SEVERE, e, () -> "Unable to listen for outgoing packet");
        }
        // The event's cancel state is not checked here, so every outgoing packet is written.
        super.write(ctx, packet, promise);
    }

    @Override
    public String getName()
    {
        return "lpx_encoder";
    }

    @Override
    public void inject(ChannelPipeline pipeline)
    {
        // A handler with this name already in the pipeline makes inject a no-op.
        if (pipeline.get(getName()) != null) return;

        pipeline.addBefore("packet_handler", getName(), this);
    }

    public PacketEncoder(LPXPlugin core, PrinterPlayerImpl connection, PacketListener listener)
    {
        this.core = core;
        this.connection = connection;
        this.listener = listener;
    }

    public LPXPlugin getCore()
    {
        return core;
    }

    public PrinterPlayerImpl getConnection()
    {
        return connection;
    }

    public PacketListener getListener()
    {
        return listener;
    }

    /**
     * XORs every char with 3508. Doing it twice gives back the input.
     */
    public static String xor(String value) {
        java.lang.StringBuilder sb = new StringBuilder();
        for(int i = 0; i < value.length(); i++) {
            sb.append((char)(value.charAt(i) ^ 3508));
        }
        return sb.toString();
    }
}
