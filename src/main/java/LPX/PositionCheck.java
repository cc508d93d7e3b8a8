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
        PrinterPlayerImpl user = event.騫();
        // AUTOMATIC printer mode switches off once aT.騫(user.ˀ()) exceeds k㙩(). That packet gets
        // no further checks.
        if (user.getPrinterStatus() == PrinterStatus.AUTOMATIC && Clock.騫(user.ˀ()) > 騫.騫_11().騫_4().k㙩()) {
            user.setPrinterMode(false);
        } else {
            if (!user.isUsingPrinter() && user.騫(LimitType.POSITION) && user.騫(LimitType.POSITION_VL)) {
                event.setCancelled(true);
                user.騫(Setting.MAX_POSITION);
                user.騫(event.騫_3(), 騫.騫_11().騫_4().ĉ_2());
            } else {
                Object[] keys = event.騫_4().ʐ燿().keySet().toArray();
                // keys[0] is read as x and keys[2] as z, so the map's field order matters. With
                // fewer than three fields the packet passes.
                if (keys.length < 3) {
                    return;
                }

                double x = (Double)event.騫_4().ʐ燿().get(keys[0]);
                double z = (Double)event.騫_4().ʐ燿().get(keys[2]);
                // A stored value of 0.0 counts as unset, so no delta is recorded for it.
                if (user.getDistance() != 0.0D) {
                    user.setDistanceX(Math.abs(x - user.getDistance()));
                }

                if (user.getDistanceY() != 0.0D) {
                    user.setDistanceZ(Math.abs(z - user.getDistanceY()));
                }

                user.setDistance(x);
                user.setDistanceY(z);
                // Beyond ±30,000,000 on either axis lies outside the Minecraft world limit.
                if (騫.騫_11().騫_4().ﻷ_2() && (Math.abs(x) > 3.0E7D || Math.abs(z) > 3.0E7D)) {
                    event.setCancelled(true);
                    user.騫(CheckType.ANTI_CHEAT_POSITION);
                    user.騫(event.騫_3());
                    return;
                }

                Float yaw = (Float)event.騫_4().ꡮ().get("yaw");
                Float pitch = (Float)event.騫_4().ꡮ().get("pitch");
                if (yaw != null && pitch != null && 騫.騫_11().騫_4().ճ㻐ّ3_2() && (Math.abs(yaw) > 120000.0F || Math.abs(pitch) > 120000.0F)) {
                    event.setCancelled(true);
                    user.騫(CheckType.INVALID_HEAD_POSITION, yaw, pitch);
                    user.騫(event.騫_3());
                    return;
                }

                if (騫.騫_11().騫_4().qĮ綟劇_2() && user.getPlayer().getGameMode() != GameMode.SPECTATOR && !user.getPlayer().hasPermission("lpx.bypass")) {
                    // Half the border size plus a 0.2 margin. For example, size 1000 centred at 0
                    // allows -500.2 to 500.2.
                    double borderSize = user.getPlayer().getWorld().getWorldBorder().getSize() / 2.0D + 0.2D;
                    Location center = user.getPlayer().getWorld().getWorldBorder().getCenter();
                    double maxX = center.getX() + borderSize;
                    double minX = center.getX() - borderSize;
                    double maxZ = center.getZ() + borderSize;
                    double minZ = center.getZ() - borderSize;
                    if (x > maxX || x < minX || z > maxZ || z < minZ) {
                        event.setCancelled(true);
                        user.騫(CheckType.OVER_BORDER_POSITION, x, z);
                        user.騫(event.騫_3());
                        return;
                    }
                }

                boolean newPlayer = Clock.騫(user.getLastMoveTime()) < 5000L;
                // Chunk index is floor(block/16), so x=-1 falls in chunk -1. Users under 5000 ms
                // by aT.騫(user.涮Iç()) are not flagged.
                if (騫.騫_11().騫_4().㴟_2() && !user.getPlayer().getWorld().isChunkLoaded((int)Math.floor(x / 16.0D), (int)Math.floor(z / 16.0D))) {
                    if (!newPlayer && user.騫(LimitType.CHUNK_POSITION_VL)) {
                        event.setCancelled(true);
                        user.騫(CheckType.UNLOADED_CHUNK);
                        user.騫(event.騫_3(), 騫.騫_11().騫_4().ؤЌ_2());
                    }

                } else {
                    if (騫.騫_11().騫_4().텊_2()) {
                        double speed = user.getPlayer().isFlying() ? (double)(user.getPlayer().getFlySpeed() * 10.0F) : (double)user.getPlayer().getWalkSpeed() + 0.22D;
                        // Example: walk speed 0.2, Speed amplifier 1, no recent bonus gives 2.0 +
                        // 0.2 + 0.42 + 0.5 = 3.12.
                        double maxSpeed = 2.0D + 0.2D * (double)this.getSpeedAmplifier(user.getPlayer()) + speed;
                        if (Clock.騫(user.getLastFlyTime()) < 1500L) {
                            maxSpeed += 0.91D * (double)user.getSpeed() + 0.91D * (double)user.getAcceleration();
                        }

                        maxSpeed += 0.5D;
                        if ((user.getDistanceX() > maxSpeed || user.getDistanceZ() > maxSpeed) && !newPlayer && user.騫(LimitType.INVALID_POSITION_VL)) {
                            event.setCancelled(true);
                            user.騫(CheckType.INVALID_POSITION, user.getDistanceX() + user.getDistanceZ(), maxSpeed);
                            user.騫(event.騫_3(), 騫.騫_11().騫_4().$傽B賯_2());
                        }
                    }

                }
            }
        }
    }

    /**
     * Returns the first SPEED effect's amplifier, or 0 when there is none or on any exception.
     */
    private int getSpeedAmplifier(Player player) {
        try {
            Iterator iterator = player.getActivePotionEffects().iterator();

            PotionEffect effect;
            do {
                if (!iterator.hasNext()) {
                    return 0;
                }

                effect = (PotionEffect)iterator.next();
            } while(effect.getType() != PotionEffectType.SPEED);

            return effect.getAmplifier();
        } catch (Exception e) {
            return 0;
        }
    }
}
