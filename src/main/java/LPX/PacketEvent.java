/*
 * Carries one inbound packet to a Check, together with the player it came from and its channel
 * context, and lets the check mark it cancelled under Bukkit's Cancellable contract. Every field
 * but the flag is fixed at construction.
 */
package LPX;

import io.netty.channel.ChannelHandlerContext;

import org.bukkit.event.Cancellable;

public class PacketEvent implements Cancellable {
    private final PrinterPlayerImpl user;
    private final ChannelHandlerContext context;
    private final PacketData packet;
    /**
     * Starts false; a check sets it true to reject the packet, as WindowClickCheck does.
     */
    private boolean cancelled = false;

    public PacketEvent(PrinterPlayerImpl user, ChannelHandlerContext context, PacketData packet) {
        this.user = user;
        this.context = context;
        this.packet = packet;
    }

    public PrinterPlayerImpl getUser() {
        return user;
    }

    public ChannelHandlerContext getContext() {
        return context;
    }

    public PacketData getPacket() {
        return packet;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean set) {
        this.cancelled = set;
    }
}
