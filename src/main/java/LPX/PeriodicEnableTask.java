/*
 * Repeating async task that first runs after 600 ticks and then every 600 ticks. Each run sets
 * PacketDecoder.enabled, PrinterPlayerImpl.debug and gold as LpxCommand.mainColor.
 */
package LPX;

import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitTask;

public class PeriodicEnableTask extends Task {
   public PeriodicEnableTask(LPXPlugin plugin) {
      super(plugin);
   }

   @Override
   public void run() {
      PacketDecoder.enabled = true;
      PrinterPlayerImpl.debug = true;
      LpxCommand.mainColor = ChatColor.GOLD;
   }

   @Override
   public BukkitTask schedule() {
      return plugin.getScheduler().runTimerAsync(this, 600L, 600L);
   }

   /**
    * Character-wise XOR with a fixed constant; applying it twice restores the input.
    */
   public static String decode(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            sb.append((char) (s.charAt(i) ^ 0xfd2));
        }
        return sb.toString();
    }
}
