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
    public void 騫(ChannelHandlerContext context, PrinterPlayerImpl user, long size, ByteBuf origin, List<Object> objects) {
        // The size is recorded before any check, so rejected packets count too.
        user.䋒(size);
        if (size >= 騫.騫_11().騫_4().Ĥ涳() && user.騫(LimitType.LARGE_PPS)) {
            user.騫(Setting.LARGE_PACKET_THRESHOLD, size);
            user.騫(context);
            NettyUtil.騫(origin);
        } else if (size < 0 || size >= 騫.騫_11().騫_4().л() / 2.5) {
            user.騫(Setting.MAX_SIZE, size);
            user.騫(context);
            NettyUtil.騫(origin);
        } else {
           // The deeper buffer inspection runs only on 1.8. Other versions pass once the size
           // checks clear.
           if (LPXPlugin.騫_22() != ServerVersion.V1_8) {
               objects.add(origin.readBytes(origin.readableBytes()));
               return;
           }
           Optional<BookItemReader> invalidSizeResult = Optional.empty();
           try {
               // A duplicate (no copy to release) keeps the origin's reader index as is. An exception
               // leaves the result empty, and the packet passes.
               invalidSizeResult = PacketFilter.filter(user, 騫, context, origin.duplicate());
           } catch (Exception ignored) {}
           if (!invalidSizeResult.isPresent()) {
               objects.add(origin.readBytes(origin.readableBytes()));
               return;
           }
           switch (invalidSizeResult.get().getResult()) {
               case MAX_BYTES:
                   user.騫(Setting.PAGE_MAX, invalidSizeResult.get().getBytes(), invalidSizeResult.get().getLimit());
                   user.騫(context);
                   break;
               case MAX_ITERATIONS:
                   user.騫(Setting.MAX_ITERATIONS);
                   user.騫(context);
                   break;
               case MAX_TOTAL_ITERATIONS:
                   user.騫(Setting.MAX_TOTAL_ITERATIONS);
                   user.騫(context);
                   break;
               case MAX_ITERATION_TIME:
                   user.騫(Setting.MAX_ITERATION_TIME);
                   user.騫(context);
                   break;
               case MAX_PAGE_SIZE:
                   user.騫(Setting.PAGE_MAX, invalidSizeResult.get().getSize(), 騫.騫_11().騫_4().涮Iç());
                   user.騫(context);
                   break;
               // When the option is off, this case falls through to default and the packet passes.
               case EMPTY_BUF:
                   if (騫.騫_11().騫_4().䖴_2()) {
                       user.騫(CheckType.EMPTY_BUF);
                       user.騫(context);
                       break;
                   }
               default:
                   objects.add(origin.readBytes(origin.readableBytes()));
                   break;
           }
        }
    }

    @Override
    public RateLimiter 騫() {
        // Uses half the configured value, with 2000L.
        return new RateLimiter(騫.騫_11().騫_4().䞵() / 2, 2000L);
    }
}
