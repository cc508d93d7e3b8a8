package LPX;

import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class PacketListenerImpl implements PacketListener {
    private final LPXPlugin plugin;

    public PacketListenerImpl(LPXPlugin instance) {
        this.plugin = instance;
    }

    @Override
    public void ʐ燿(PacketEvent event) {
        if (!event.騫().getPlayer().isOnline()) return;
        PrinterPlayerImpl player = event.騫();
        PacketData packet = event.騫_4();
        if (packet.騫() == null) return;
        // Position and teleport packets only record the time they were sent.
        if (packet.騫() == PacketType.PacketPlayOutPosition || packet.騫() == PacketType.PacketPlayOutEntityTeleport) {
            player.setLastMoveTime(System.currentTimeMillis());
        } else if (packet.騫() == PacketType.PacketPlayOutEntityVelocity) {
            // Map entries are read by position: the first is the entity id, the second is X and
            // the fourth is Z.
            Object[] objects = event.騫_4().k㙩().keySet().toArray();
            int plrID = (int) event.騫_4().k㙩().get(objects[0]);
            // Only velocity aimed at this player's own entity is recorded.
            if (plrID != player.getPlayer().getEntityId()) return;
            double velocityX = (int) event.騫_4().k㙩().get(objects[1]);
            double velocityZ = (int) event.騫_4().k㙩().get(objects[3]);
            // Protocol velocity is in 1/8000 block per tick units, so 16000 gives 2.0.
            player.setSpeed(Math.abs(velocityX / 8000));
            player.setAcceleration(Math.abs(velocityZ / 8000));
            player.setLastFlyTime(System.currentTimeMillis());
        }
    }

    @Override
    public void 䋒(PacketEvent event) {
        PrinterPlayerImpl player = event.騫();
        // Players marked as using the printer skip the packets-per-second limit, and later the
        // item flood limit.
        if (!player.isUsingPrinter()) {
            if (player.騫(LimitType.PPS)) {
                event.setCancelled(true);
                player.騫(Setting.MAX_PPS);
                player.騫(event.騫_3());
                return;
            }
        }
        PacketData packet = event.騫_4();
        if (!packet.л().isEmpty()) {
            for (Map.Entry<String, ItemStack> entry : packet.л().entrySet()) {
                ItemStack item = entry.getValue();
                int size = NettyUtil.騫(item);
                // The size limit is checked before the flood limit for each item. The first item
                // that fails ends the loop.
                if (size >= plugin.騫_11().騫_4().Ĥ涳() && player.騫(LimitType.LARGE_PPS)) {
                    event.setCancelled(true);
                    player.騫(Setting.LARGE_PACKET_THRESHOLD, size);
                    player.騫(event.騫_3());
                    return;
                }
                if (!player.isUsingPrinter() && player.騫(LimitType.ITEM) && player.騫(LimitType.ITEM_VL)) {
                    event.setCancelled(true);
                    player.騫(Setting.FLOOD_ITEM);
                    player.騫(event.騫_3(), plugin.騫_11().騫_4().ʀҫᒝ秽_2());
                    return;
                }
                // A non-null result cancels the packet but does not return, so later items are
                // still checked.
                ItemCheckFailure result = (ItemCheckFailure) ItemStackValidator.getInstance().validate(plugin, item);
                if (result != null) {
                    event.setCancelled(true);
                    player.騫(result.騫(), result.䋒());
                    player.騫(event.騫_3(), plugin.騫_11().騫_4().䖶_2());
                }
            }
        }
        // The per-packet check still runs when an item check above has already cancelled the
        // event.
        Check packetCheck = plugin.騫_10().getHandler(event.騫_4());
        if (packetCheck != null)
            packetCheck.handle(event);
    }
}
