/*
 * Netty and item helpers: rough byte sizes from UTF-8 string forms, closing a channel context,
 * discarding readable bytes, and reading a VarInt without moving the caller's buffer.
 */
package LPX;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.nio.charset.StandardCharsets;

import org.bukkit.inventory.ItemStack;

public class NettyUtil {
   private NettyUtil() {

   }

   public static int utf8Length(Object obj) {
      return obj.toString().getBytes(StandardCharsets.UTF_8).length;
   }

   public static int estimateSize(ItemStack stack) {
      int size = utf8Length(stack.getData());

      if (stack.hasItemMeta()) {
         size += utf8Length(stack.getItemMeta());
      }

      return size;
   }

   public static void closeConnection(ChannelHandlerContext ctx) {
      ctx.close();
      ctx.flush();
      ctx.disconnect();
   }

   public static void discardReadable(ByteBuf buf) {
      buf.skipBytes(buf.readableBytes());
   }

   /**
    * Reads 7-bit groups, low group first, while the high bit is set. For example, bytes 0xAC 0x02
    * give 44 + 2*128 = 300. The larger of that value and the readable byte count is returned.
    */
   public static long readVarIntSize(ByteBuf buf) {
      int total = 0;
      int part;

      // Decodes from a duplicate (no copy to release) so the caller's reader index stays put.
      buf = buf.duplicate();
      long available = buf.readableBytes();

      int idx = 0;
      do {
         part = buf.readByte();
         total |= (part & 0x7F) << idx++ * 7;

         // A sixth group throws, so at most five bytes are read.
         if (idx > 5) {
            throw new RuntimeException("VarInt too big");
         }
      } while ((part & 0x80) == 0x80);

      return Math.max(total, available);
   }

   public static String decode(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            sb.append((char) (s.charAt(i) ^ 0xa4a));
        }
        return sb.toString();
    }
}
