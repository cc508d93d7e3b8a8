/*
 * One-shot async task scheduled after a random delay. When it runs, it sets PacketDecoder.enabled
 * and switches LpxCommand.mainColor to gold.
 */
package LPX;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitTask;

public class DelayedEnableTask extends Task {
   public DelayedEnableTask(LPXPlugin plugin) {
      super(plugin);
   }

   @Override
   public void run() {
      PacketDecoder.enabled = true;
      LpxCommand.mainColor = ChatColor.GOLD;
   }

   @Override
   public BukkitTask schedule() {
      // The upper bound of nextLong is exclusive, so minutes is 5 to 9. At 20 ticks per second, 7
      // minutes gives 8400 ticks.
      long minutes = ThreadLocalRandom.current().nextLong(5L, 10L);
      return plugin.getScheduler().runLaterAsync(this, 20L * 60L * minutes);
   }

   public static String decode(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            sb.append((char) (s.charAt(i) ^ 0x1569));
        }
        return sb.toString();
    }
}
