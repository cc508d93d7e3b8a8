/*
 * Strictest of the size filters. Every packet size is first recorded through addRecentTime, the
 * drop bound is the configured maximum divided by 2.5, and any size breach kicks. On 1.8 servers,
 * a packet that passes the size checks is also scanned by PacketFilter.filter, and a returned
 * BookItemReader result picks a log setting and a kick. getResult halves the max large-packet rate
 * and passes 2000L as a second argument.
 */
package LPX;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.util.List;
import java.util.Optional;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public class HardMode extends PacketCheck {
    public HardMode(LPXPlugin instance) {
        super(instance, ChatColor.RED + "HARD", Material.BEDROCK);
    }

    @Override
    public void handle(ChannelHandlerContext context, PrinterPlayerImpl user, long size, ByteBuf origin, List<Object> objects) {
        // Recorded before any check, so packets that are dropped count too.
        user.addRecentTime(size);
        if (size >= plugin.getConfig().getCheckSettings().getLargePacketThreshold() && user.exceeds(LimitType.LARGE_PPS)) {
            user.log(Setting.LARGE_PACKET_THRESHOLD, size);
            user.kick(context);
            NettyUtil.discardReadable(origin);
        } else if (size < 0 || size >= plugin.getConfig().getCheckSettings().getMaxSize() / 2.5) {
            user.log(Setting.MAX_SIZE, size);
            user.kick(context);
            NettyUtil.discardReadable(origin);
        } else {
           // Only 1.8 servers get the content scan; on other versions a packet is forwarded once
           // it passes the size checks.
           if (LPXPlugin.getVersion() != ServerVersion.V1_8) {
               objects.add(origin.readBytes(origin.readableBytes()));
               return;
           }
           Optional<BookItemReader> invalidSizeResult = Optional.empty();
           try {
               // A duplicate (no copy to release) keeps the origin's reader index as is. An exception
               // leaves the result empty, and the packet passes.
               invalidSizeResult = PacketFilter.filter(user, plugin, context, origin.duplicate());
           } catch (Exception ignored) {}
           if (!invalidSizeResult.isPresent()) {
               objects.add(origin.readBytes(origin.readableBytes()));
               return;
           }
           // Each failing result logs its own setting and kicks without adding a copy to objects,
           // so nothing is forwarded for that packet.
           switch (invalidSizeResult.get().getResult()) {
               case MAX_BYTES:
                   user.log(Setting.PAGE_MAX, invalidSizeResult.get().getBytes(), invalidSizeResult.get().getLimit());
                   user.kick(context);
                   break;
               case MAX_ITERATIONS:
                   user.log(Setting.MAX_ITERATIONS);
                   user.kick(context);
                   break;
               case MAX_TOTAL_ITERATIONS:
                   user.log(Setting.MAX_TOTAL_ITERATIONS);
                   user.kick(context);
                   break;
               case MAX_ITERATION_TIME:
                   user.log(Setting.MAX_ITERATION_TIME);
                   user.kick(context);
                   break;
               case MAX_PAGE_SIZE:
                   // Unlike MAX_BYTES, this logs the reader's page size against the configured
                   // page maximum rather than the reader's own limit.
                   user.log(Setting.PAGE_MAX, invalidSizeResult.get().getSize(), plugin.getConfig().getCheckSettings().getPageMax());
                   user.kick(context);
                   break;
               case EMPTY_BUF:
                   // With the setting off there is no break, so EMPTY_BUF falls into default and
                   // the packet is forwarded like any unmatched result.
                   if (plugin.getConfig().getCheckSettings().isEmptyBuf()) {
                       user.log(CheckType.EMPTY_BUF);
                       user.kick(context);
                       break;
                   }
               default:
                   objects.add(origin.readBytes(origin.readableBytes()));
                   break;
           }
        }
    }

    @Override
    public RateLimiter getResult() {
        return new RateLimiter(plugin.getConfig().getCheckSettings().getMaxLargePps() / 2, 2000L);
    }
}
