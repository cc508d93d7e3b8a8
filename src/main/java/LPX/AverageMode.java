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
    public void 騫(ChannelHandlerContext context, PrinterPlayerImpl user, long size, ByteBuf origin, List<Object> objects) {
        // The large packet check comes first, so a packet over both limits is reported only as
        // large.
        if (size >= 騫.騫_11().騫_4().Ĥ涳() && user.騫(LimitType.LARGE_PPS)) {
            user.騫(Setting.LARGE_PACKET_THRESHOLD, size);
            user.騫(context);
            NettyUtil.騫(origin);
        } else if (size < 0 || size >= 騫.騫_11().騫_4().л()) {
            user.騫(Setting.MAX_SIZE, size);
            // The flag is true only at twice the limit or more. For example, a limit of 10000
            // gives 20000.
            user.騫(context, size >= 騫.騫_11().騫_4().л() * 2L);
            NettyUtil.騫(origin);
        } else {
            objects.add(origin.readBytes(origin.readableBytes()));
        }
    }

    @Override
    public RateLimiter 騫() {
        return new RateLimiter(騫.騫_11().騫_4().䞵());
    }
}
