/*
 * Most lenient of the size filters. The large-packet rule matches AverageMode's, but the drop
 * bound is 1.7 times the configured maximum, and a kick comes only at three times that maximum.
 * Packets within bounds are copied on. getResult pairs the full max large-packet rate with 500L.
 */
package LPX;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public class SoftMode extends PacketCheck {
    public SoftMode(LPXPlugin instance) {
        super(instance, ChatColor.GREEN + "SOFT", Material.FEATHER);
    }

    @Override
    public void handle(ChannelHandlerContext context, PrinterPlayerImpl user, long size, ByteBuf origin, List<Object> objects) {
        if (size >= plugin.getConfig().getCheckSettings().getLargePacketThreshold() && user.exceeds(LimitType.LARGE_PPS)) {
            user.log(Setting.LARGE_PACKET_THRESHOLD, size);
            user.kick(context);
            NettyUtil.discardReadable(origin);
        } else if (size < 0 || size >= plugin.getConfig().getCheckSettings().getMaxSize() * 1.7) {
            user.log(Setting.MAX_SIZE, size);
            user.kickIf(context, size >= plugin.getConfig().getCheckSettings().getMaxSize() * 3L);
            // The dropped packet adds nothing to objects, so nothing is forwarded for it whether
            // or not the kick happens.
            NettyUtil.discardReadable(origin);
        } else {
            objects.add(origin.readBytes(origin.readableBytes()));
        }
    }

    @Override
    public RateLimiter getResult() {
        return new RateLimiter(plugin.getConfig().getCheckSettings().getMaxLargePps(), 500L);
    }
}
