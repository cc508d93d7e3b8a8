package LPX;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public class SoftMode extends A {
    public SoftMode(a instance) {
        super(instance, ChatColor.GREEN + "SOFT", Material.FEATHER);
    }

    @Override
    public void 騫(ChannelHandlerContext context, aB user, long size, ByteBuf origin, List<Object> objects) {
        if (size >= 騫.騫_11().騫_4().Ĥ涳() && user.騫(aL.LARGE_PPS)) {
            user.騫(H.LARGE_PACKET_THRESHOLD, size);
            user.騫(context);
            aS.騫(origin);
        } else if (size < 0 || size >= 騫.騫_11().騫_4().л() * 1.7) {
            user.騫(H.MAX_SIZE, size);
            // The flag is true only at three times the configured value, e.g. 30000.
            user.騫(context, size >= 騫.騫_11().騫_4().л() * 3L);
            aS.騫(origin);
        } else {
            objects.add(origin.readBytes(origin.readableBytes()));
        }
    }

    @Override
    public P 騫() {
        // Uses the full configured value with 500L, compared with half the value and 2000L in
        // HardMode.
        return new P(騫.騫_11().騫_4().䞵(), 500L);
    }
}
