/*
 * Screens player position packets and cancels, logs and may kick the sender when the values are
 * implausible. It first ends AUTOMATIC printer mode after a pause in placing. Next it applies a
 * two-stage rate limit. It then reads x and z, stores the last position and the per-axis deltas on
 * the user, and runs the optional checks in this order: coordinate range, head rotation, world
 * border, unloaded chunk and speed. Each check is switched on or off in CheckSettings. A failed
 * range, rotation or border check kicks the user at once, while the chunk and speed checks kick
 * only through kickIf.
 */
package LPX;

import it.jalvedex.lpx.api.PrinterStatus;

import java.util.Iterator;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PositionCheck extends Check
{
    // XOR-decodes an obfuscated string
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < input.length(); ++index) {
            builder.append((char)(input.charAt(index) ^ 2426));
        }

        return builder.toString();
    }

    public PositionCheck(LPXPlugin plugin) {
        super(plugin);
    }

    public void handle(PacketEvent event) {
        PrinterPlayerImpl user = event.getUser();
        // AUTOMATIC printer mode switches off once Clock.since(user.getLastPlaceTime()) exceeds getDisableDelay(). That packet gets
        // no further checks.
        if (user.getPrinterStatus() == PrinterStatus.AUTOMATIC && Clock.since(user.getLastPlaceTime()) > plugin.getConfig().getCheckSettings().getDisableDelay()) {
            user.setPrinterMode(false);
        } else {
            // Printer users skip the rate limit. Because && short-circuits, POSITION_VL is only
            // asked when POSITION already reports exceeded.
            if (!user.isUsingPrinter() && user.exceeds(LimitType.POSITION) && user.exceeds(LimitType.POSITION_VL)) {
                event.setCancelled(true);
                user.log(Setting.MAX_POSITION);
                user.kickIf(event.getContext(), plugin.getConfig().getCheckSettings().isKickPosition());
            } else {
                // The map's key order decides which fields these are: the first key is taken as x,
                // the third as z, and the second is skipped. A packet with fewer than three double
                // fields passes unchecked.
                Object[] keys = event.getPacket().getDoubleFields().keySet().toArray();
                if (keys.length < 3) {
                    return;
                }

                double x = event.getPacket().getDoubleFields().get(keys[0]);
                double z = event.getPacket().getDoubleFields().get(keys[2]);
                // A stored 0.0 counts as having no previous value, so the first packet sets no
                // delta. For example, a last x of 10.0 and a new x of 13.5 give deltaX 3.5.
                if (user.getLastX() != 0.0D) {
                    user.setDeltaX(Math.abs(x - user.getLastX()));
                }

                if (user.getLastZ() != 0.0D) {
                    user.setDeltaZ(Math.abs(z - user.getLastZ()));
                }

                // The last position is stored before any check runs, so coordinates from a packet
                // that is later cancelled still become the baseline for the next delta.
                user.setLastX(x);
                user.setLastZ(z);
                // The limit is an absolute x or z above 30,000,000 blocks, Minecraft's world
                // coordinate limit.
                if (plugin.getConfig().getCheckSettings().isAntiCheatPosition() && (Math.abs(x) > 3.0E7D || Math.abs(z) > 3.0E7D)) {
                    event.setCancelled(true);
                    user.log(CheckType.ANTI_CHEAT_POSITION);
                    user.kick(event.getContext());
                    return;
                }

                Float yaw = event.getPacket().getFloatFields().get("yaw");
                Float pitch = event.getPacket().getFloatFields().get("pitch");
                // Yaw and pitch are looked up by field name. If either one is missing, this check
                // is skipped.
                if (yaw != null && pitch != null && plugin.getConfig().getCheckSettings().isInvalidHeadPosition() && (Math.abs(yaw) > 120000.0F || Math.abs(pitch) > 120000.0F)) {
                    event.setCancelled(true);
                    user.log(CheckType.INVALID_HEAD_POSITION, yaw, pitch);
                    user.kick(event.getContext());
                    return;
                }

                // Spectators and players with lpx.bypass are never checked against the border.
                if (plugin.getConfig().getCheckSettings().isOverBorderPosition() && user.getPlayer().getGameMode() != GameMode.SPECTATOR && !user.getPlayer().hasPermission("lpx.bypass")) {
                    // The allowed range is half the border size plus 0.2 on each side of the
                    // centre. For a border of size 1000 centred at 0,0, x must stay within -500.2
                    // to 500.2.
                    double borderSize = user.getPlayer().getWorld().getWorldBorder().getSize() / 2.0D + 0.2D;
                    Location center = user.getPlayer().getWorld().getWorldBorder().getCenter();
                    double maxX = center.getX() + borderSize;
                    double minX = center.getX() - borderSize;
                    double maxZ = center.getZ() + borderSize;
                    double minZ = center.getZ() - borderSize;
                    if (x > maxX || x < minX || z > maxZ || z < minZ) {
                        event.setCancelled(true);
                        user.log(CheckType.OVER_BORDER_POSITION, x, z);
                        user.kick(event.getContext());
                        return;
                    }
                }

                boolean newPlayer = Clock.since(user.getLastTeleportTime()) < 5000L;
                // Chunk index is floor(block/16), so x=-1 falls in chunk -1. Users under 5000 ms
                // by Clock.since(user.getLastTeleportTime()) are not flagged.
                if (plugin.getConfig().getCheckSettings().isUnloadedChunk() && !user.getPlayer().getWorld().isChunkLoaded((int)Math.floor(x / 16.0D), (int)Math.floor(z / 16.0D))) {
                    // A position in an unloaded chunk is only acted on once the VL limiter reports
                    // exceeded, and never within five seconds of a teleport. Either way the speed
                    // check is then skipped.
                    if (!newPlayer && user.exceeds(LimitType.CHUNK_POSITION_VL)) {
                        event.setCancelled(true);
                        user.log(CheckType.UNLOADED_CHUNK);
                        user.kickIf(event.getContext(), plugin.getConfig().getCheckSettings().isKickUnloadedChunk());
                    }

                } else {
                    if (plugin.getConfig().getCheckSettings().isInvalidPosition()) {
                        // Flying uses flySpeed times 10. Walking uses walkSpeed plus 0.22, so the
                        // default walkSpeed of 0.2 gives 0.42.
                        double speed = user.getPlayer().isFlying() ? (double)(user.getPlayer().getFlySpeed() * 10.0F) : (double)user.getPlayer().getWalkSpeed() + 0.22D;
                        // Each Speed amplifier level adds 0.2. With Speed II (amplifier 1),
                        // walking at 0.42 gives 2.0 + 0.2 + 0.42 = 2.62, which the final +0.5
                        // raises to 3.12.
                        double maxSpeed = 2.0D + 0.2D * (double)this.getSpeedAmplifier(user.getPlayer()) + speed;
                        if (Clock.since(user.getLastVelocityTime()) < 1500L) {
                            // For 1500 after the last velocity, the limit grows by 0.91 times the
                            // sum of the user's stored X and Z velocity.
                            maxSpeed += 0.91D * user.getVelocityX() + 0.91D * user.getVelocityZ();
                        }

                        maxSpeed += 0.5D;
                        // Each axis is tested against maxSpeed on its own. The log entry reports
                        // the sum of both deltas.
                        if ((user.getDeltaX() > maxSpeed || user.getDeltaZ() > maxSpeed) && !newPlayer && user.exceeds(LimitType.INVALID_POSITION_VL)) {
                            event.setCancelled(true);
                            user.log(CheckType.INVALID_POSITION, user.getDeltaX() + user.getDeltaZ(), maxSpeed);
                            user.kickIf(event.getContext(), plugin.getConfig().getCheckSettings().isKickInvalidPosition());
                        }
                    }

                }
            }
        }
    }

    /**
     * Returns the amplifier of the first SPEED effect found. It returns 0 when no effect matches
     * or when any exception is thrown.
     */
    private int getSpeedAmplifier(Player player) {
        try {
            Iterator<PotionEffect> iterator = player.getActivePotionEffects().iterator();

            PotionEffect effect;
            do {
                if (!iterator.hasNext()) {
                    return 0;
                }

                effect = iterator.next();
            } while(effect.getType() != PotionEffectType.SPEED);

            return effect.getAmplifier();
        } catch (Exception e) {
            return 0;
        }
    }
}
