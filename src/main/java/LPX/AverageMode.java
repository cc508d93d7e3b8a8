/*
 * Decides for each inbound packet whether its bytes go on down the pipeline or are dropped, using
 * configured size limits. A packet at or above the large-packet threshold is dropped, and the
 * player kicked, only when user.exceeds(LARGE_PPS) holds. A negative or over-max size is dropped.
 * Anything else is copied into objects.
 */
package LPX;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public class AverageMode extends PacketCheck {
    public AverageMode(LPXPlugin instance) {
        super(instance, ChatColor.YELLOW + "AVERAGE", Material.CACTUS);
    }

    @Override
    public void handle(ChannelHandlerContext context, PrinterPlayerImpl user, long size, ByteBuf origin, List<Object> objects) {
        // The threshold test comes first, so a large packet within the rate still falls through to
        // the max-size test.
        if (size >= plugin.getConfig().getCheckSettings().getLargePacketThreshold() && user.exceeds(LimitType.LARGE_PPS)) {
            user.log(Setting.LARGE_PACKET_THRESHOLD, size);
            user.kick(context);
            NettyUtil.discardReadable(origin);
        } else if (size < 0 || size >= plugin.getConfig().getCheckSettings().getMaxSize()) {
            user.log(Setting.MAX_SIZE, size);
            // Example: with a max size of 1000, a 1500-byte packet is logged and dropped but the
            // player stays, while 2000 or more also kicks.
            user.kickIf(context, size >= plugin.getConfig().getCheckSettings().getMaxSize() * 2L);
            NettyUtil.discardReadable(origin);
        } else {
            // readBytes copies every readable byte into a new buffer and advances origin's reader
            // index, so that copy is what is passed on.
            objects.add(origin.readBytes(origin.readableBytes()));
        }
    }

    @Override
    public RateLimiter getResult() {
        return new RateLimiter(plugin.getConfig().getCheckSettings().getMaxLargePps());
    }
}
