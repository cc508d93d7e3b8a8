package LPX;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.util.List;
import java.util.Optional;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public class HardMode extends A {
    public HardMode(a instance) {
        super(instance, ChatColor.RED + "HARD", Material.BEDROCK);
    }

    @Override
    public void 騫(ChannelHandlerContext context, aB user, long size, ByteBuf origin, List<Object> objects) {
        // The size is recorded before any check, so rejected packets count too.
        user.䋒(size);
        if (size >= 騫.騫_11().騫_4().Ĥ涳() && user.騫(aL.LARGE_PPS)) {
            user.騫(H.LARGE_PACKET_THRESHOLD, size);
            user.騫(context);
            aS.騫(origin);
        } else if (size < 0 || size >= 騫.騫_11().騫_4().л() / 2.5) {
            user.騫(H.MAX_SIZE, size);
            user.騫(context);
            aS.騫(origin);
        } else {
           // The deeper buffer inspection runs only on 1.8. Other versions pass once the size
           // checks clear.
           if (a.騫_22() != aF.V1_8) {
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
                   user.騫(H.PAGE_MAX, invalidSizeResult.get().getBytes(), invalidSizeResult.get().getLimit());
                   user.騫(context);
                   break;
               case MAX_ITERATIONS:
                   user.騫(H.MAX_ITERATIONS);
                   user.騫(context);
                   break;
               case MAX_TOTAL_ITERATIONS:
                   user.騫(H.MAX_TOTAL_ITERATIONS);
                   user.騫(context);
                   break;
               case MAX_ITERATION_TIME:
                   user.騫(H.MAX_ITERATION_TIME);
                   user.騫(context);
                   break;
               case MAX_PAGE_SIZE:
                   user.騫(H.PAGE_MAX, invalidSizeResult.get().getSize(), 騫.騫_11().騫_4().涮Iç());
                   user.騫(context);
                   break;
               // When the option is off, this case falls through to default and the packet passes.
               case EMPTY_BUF:
                   if (騫.騫_11().騫_4().䖴_2()) {
                       user.騫(F.EMPTY_BUF);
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
    public P 騫() {
        // Uses half the configured value, with 2000L.
        return new P(騫.騫_11().騫_4().䞵() / 2, 2000L);
    }
}
