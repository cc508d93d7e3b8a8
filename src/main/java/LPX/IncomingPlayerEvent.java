package LPX;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * A cancellable Bukkit player event that carries the PacketInfo of an incoming packet. The static
 * getHandlerList and the instance getHandlers both return one shared HandlerList, as Bukkit's
 * event system requires, and the cancelled flag starts false.
 */
public class IncomingPlayerEvent extends PlayerEvent implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    public static HandlerList getHandlerList()
    {
        return handlers;
    }
    private boolean cancelled;

    private final PacketInfo packet;

    public IncomingPlayerEvent(Player who, PacketInfo packet)
    {
        super(who);
        this.packet = packet;
    }

    @Override
    public HandlerList getHandlers()
    {
        return handlers;
    }

    @Override
    public boolean isCancelled()
    {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }

    public PacketInfo getPacket() {
        return packet;
    }
}
