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
    public void 騫(ChannelHandlerContext context, PrinterPlayerImpl user, long size, ByteBuf origin, List<Object> objects) {
        if (size >= 騫.騫_11().騫_4().Ĥ涳() && user.騫(LimitType.LARGE_PPS)) {
            user.騫(Setting.LARGE_PACKET_THRESHOLD, size);
            user.騫(context);
            NettyUtil.騫(origin);
        } else if (size < 0 || size >= 騫.騫_11().騫_4().л() * 1.7) {
            user.騫(Setting.MAX_SIZE, size);
            // The flag is true only at three times the configured value, e.g. 30000.
            user.騫(context, size >= 騫.騫_11().騫_4().л() * 3L);
            NettyUtil.騫(origin);
        } else {
            objects.add(origin.readBytes(origin.readableBytes()));
        }
    }

    @Override
    public RateLimiter 騫() {
        // Uses the full configured value with 500L, compared with half the value and 2000L in
        // HardMode.
        return new RateLimiter(騫.騫_11().騫_4().䞵(), 500L);
    }
}
