/*
 * Handles one player's packets. Outgoing teleport and velocity packets update that player's last
 * teleport time and velocity. Incoming packets go through, in order, the packets-per-second limit,
 * then for each item field a large-item limit, an item flood limit and item validation, and
 * finally the check the check manager picks for the packet. Each limit that trips cancels the
 * packet, logs the setting and kicks or may kick.
 */
package LPX;

import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class PacketListenerImpl implements PacketListener {
    private final LPXPlugin plugin;

    public PacketListenerImpl(LPXPlugin instance) {
        this.plugin = instance;
    }

    @Override
    public void onOutgoing(PacketEvent event) {
        if (!event.getUser().getPlayer().isOnline()) return;
        PrinterPlayerImpl player = event.getUser();
        PacketData packet = event.getPacket();
        // Packets whose type is not recognised are ignored.
        if (packet.getType() == null) return;
        if (packet.getType() == PacketType.PacketPlayOutPosition || packet.getType() == PacketType.PacketPlayOutEntityTeleport) {
            player.setLastTeleportTime(System.currentTimeMillis());
        } else if (packet.getType() == PacketType.PacketPlayOutEntityVelocity) {
            // Reads the int fields by their position in the map, so this depends on getIntFields
            // keeping field order: index 0 is the entity id, 1 and 3 are read as X and Z, and
            // index 2 is skipped.
            Object[] objects = event.getPacket().getIntFields().keySet().toArray();
            int plrID = (int) event.getPacket().getIntFields().get(objects[0]);
            // Only velocity aimed at this player's own entity is recorded.
            if (plrID != player.getPlayer().getEntityId()) return;
            double velocityX = (int) event.getPacket().getIntFields().get(objects[1]);
            double velocityZ = (int) event.getPacket().getIntFields().get(objects[3]);
            // Stores the absolute value of the raw value divided by 8000; a raw value of -16000
            // gives 2.0.
            player.setVelocityX(Math.abs(velocityX / 8000));
            player.setVelocityZ(Math.abs(velocityZ / 8000));
            player.setLastVelocityTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onIncoming(PacketEvent event) {
        PrinterPlayerImpl player = event.getUser();
        // Players using the printer skip the packets-per-second limit.
        if (!player.isUsingPrinter()) {
            if (player.exceeds(LimitType.PPS)) {
                event.setCancelled(true);
                player.log(Setting.MAX_PPS);
                player.kick(event.getContext());
                return;
            }
        }
        PacketData packet = event.getPacket();
        if (!packet.getItemFields().isEmpty()) {
            for (Map.Entry<String, ItemStack> entry : packet.getItemFields().entrySet()) {
                ItemStack item = entry.getValue();
                int size = NettyUtil.estimateSize(item);
                // Because && stops early, LARGE_PPS is consulted only for items at or above the
                // large-packet threshold; a 5000 estimate against a 4096 threshold consults it, a
                // 1000 estimate does not.
                if (size >= plugin.getConfig().getCheckSettings().getLargePacketThreshold() && player.exceeds(LimitType.LARGE_PPS)) {
                    event.setCancelled(true);
                    player.log(Setting.LARGE_PACKET_THRESHOLD, size);
                    player.kick(event.getContext());
                    return;
                }
                // ITEM_VL is consulted only when ITEM is exceeded, so a violation is counted only
                // for packets over the rate limit; printer users skip both.
                if (!player.isUsingPrinter() && player.exceeds(LimitType.ITEM) && player.exceeds(LimitType.ITEM_VL)) {
                    event.setCancelled(true);
                    player.log(Setting.FLOOD_ITEM);
                    player.kickIf(event.getContext(), plugin.getConfig().getCheckSettings().isKickFloodItem());
                    return;
                }
                ItemCheckFailure result = (ItemCheckFailure) ItemStackValidator.getInstance().validate(plugin, item);
                // There is no return here, so the remaining item fields and the packet check below
                // still run after a failed validation.
                if (result != null) {
                    event.setCancelled(true);
                    player.log(result.getSetting(), result.getValue());
                    player.kickIf(event.getContext(), plugin.getConfig().getCheckSettings().isKickItems());
                }
            }
        }
        // Runs for every incoming packet that reaches here; when no handler matches the packet,
        // nothing more is checked.
        Check packetCheck = plugin.getCheckManager().getHandler(event.getPacket());
        if (packetCheck != null)
            packetCheck.handle(event);
    }
}
