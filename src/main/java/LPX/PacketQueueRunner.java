/*
 * Consumer loop over a blocking queue. run takes each queued PacketTask and hands it to the data
 * store's log until the thread is interrupted or the plugin is disabled. Producers reach the queue
 * through getQueue.
 */
package LPX;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PacketQueueRunner implements Runnable {
   private final LPXPlugin plugin;
   private final BlockingQueue queue;

   public PacketQueueRunner(LPXPlugin plugin) {
      this.queue = new LinkedBlockingQueue();
      this.plugin = plugin;
   }

   @Override
   public void run() {
      while (!Thread.interrupted() && this.plugin.getPlugin().isEnabled()) {
         try {
            PacketTask packetProcessor = (PacketTask) this.queue.take();
            this.plugin.getDataStore().log(packetProcessor);
         } catch (InterruptedException e) {
            // Restoring the interrupt flag lets the while condition see Thread.interrupted() and
            // end the loop.
            Thread.currentThread().interrupt();
         }
      }
   }

   public BlockingQueue getQueue() {
      return this.queue;
   }

   public static String decode(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            sb.append((char) (s.charAt(i) ^ 0x1710));
        }
        return sb.toString();
    }
}
