/*
 * Checks how far a block placement is from the placing player. check pulls the target x and z out
 * of the packet by reflection, using field names that depend on the server version and packet
 * form, and returns silently if any lookup fails. checkDistance then cancels any placement that is
 * too far away, logs it and may kick.
 */
package LPX;

import java.lang.reflect.Field;

public class PlacementChecker {
   public static final String PLACEHOLDER = "%%__USER__%%";

   private static void checkDistance(LPXPlugin plugin, int x, int z, PrinterPlayerImpl user, PacketEvent event) {
      // Manhattan distance over x and z only. For example, target (10, 5) with the player at (0.5,
      // -6) gives 9.5 + 11 = 20.5, which is over 20.
      double distance = Math.abs(x - user.getPlayer().getLocation().getX()) + Math.abs(z - user.getPlayer().getLocation().getZ());

      if (distance > 20) {
         event.setCancelled(true);
         // The placement is always cancelled, but the notice goes out only when more than 1000 has
         // passed since getLastTeleportTime().
         if (Clock.since(user.getLastTeleportTime()) > 1000L) {
            user.log(CheckType.LONG_BLOCK_PLACE, distance);
         }

         // The kick is attempted only once the LONG_BLOCK_PLACE limit is exceeded, and kickIf
         // receives the config flag that decides it.
         if (user.exceeds(LimitType.LONG_BLOCK_PLACE)) {
            user.kickIf(event.getContext(), plugin.getConfig().getCheckSettings().isKickLongBlockPlace());
         }
      }
   }

   public static void check(LPXPlugin plugin, PacketEvent event, PrinterPlayerImpl user) {
      int x;
      int z;

      if (!ServerVersion.usesUseItemPacket()) {
         try {
            Object blockPosition = event.getPacket().getOtherFields().get("b");
            x = getField("a", blockPosition);
            z = getField("d", blockPosition);
            // When both coordinates are -1, the placement is skipped without any distance check.
            if (x == -1 && z == -1) {
               return;
            }
         } catch (Exception ignored) {
            return;
         }
      } else {
         try {
            Object mc = event.getPacket().getOtherFields().get("a");
            Object worldClass;

            // On V1_12 and V1_13 the object in field a holds the coordinates itself; on other
            // versions they are reached through its field c.
            if (LPXPlugin.getVersion() == ServerVersion.V1_13 || LPXPlugin.getVersion() == ServerVersion.V1_12) {
               worldClass = mc;
            } else {
               Field bukkit = mc.getClass().getDeclaredField("c");
               bukkit.setAccessible(true);
               worldClass = bukkit.get(mc);
            }

            if (LPXPlugin.getVersion() == ServerVersion.V1_12) {
               x = getField("a", worldClass);
               z = getField("c", worldClass);
            } else {
               x = getField("x", worldClass);
               z = getField("z", worldClass);
            }
         } catch (Exception ignored) {
            return;
         }
      }

      checkDistance(plugin, x, z, user, event);
   }

   private static int getField(String name, Object position) throws IllegalAccessException, NoSuchFieldException {
      // Looks only in the superclass's declared fields, so the coordinate fields must be declared
      // one level above the runtime class.
      Field field = position.getClass().getSuperclass().getDeclaredField(name);
      field.setAccessible(true);
      return (int) field.get(position);
   }

   public static String decode(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            sb.append((char) (s.charAt(i) ^ 0x1031));
        }
        return sb.toString();
    }
}
