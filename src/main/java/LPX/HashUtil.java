/*
 * Static helpers: a digit-wise XOR of two digit strings, a bit-string of text bytes, and an MD5
 * hex digest of a class's own .class resource.
 */
package LPX;

import java.io.InputStream;

import org.apache.commons.codec.digest.DigestUtils;

public class HashUtil {
   private HashUtil() {

   }

   public static String xorDigits(String x, String y) {
      StringBuilder z = new StringBuilder();

      // Only the shorter length is used, and each char must be a decimal digit or parseByte
      // throws. For example, "13" and "21" give "32".
      for (int i = 0; i < Math.min(x.length(), y.length()); i++) {
         z.append(Byte.parseByte(x.charAt(i) + "") ^ Byte.parseByte(y.charAt(i) + ""));
      }

      return z.toString();
   }

   public static String toBinary(String bytes) {
      byte[] currentByte = bytes.getBytes();
      StringBuilder output = new StringBuilder();

      // Masking with 128 and shifting left eight times prints each byte's 8 bits, most significant
      // first. For example, 'A' (65) becomes 01000001.
      for (int idx : currentByte) {
         int val = idx;
         for (int y = 0; y < 8; y++) {
            output.append((val & 128) == 0 ? 0 : 1);
            val <<= 1;
         }
      }

      return output.toString();
   }

   public static String fromBytes(byte[] b) {
      return new String(b);
   }

   public static String classHash(Class<?> clazz) throws Exception {
      try (InputStream in = clazz.getResource(clazz.getSimpleName() + ".class").openStream()) {
         return DigestUtils.md5Hex(in);
      }
   }

   public static String decode(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            sb.append((char) (s.charAt(i) ^ 0xf96));
        }
        return sb.toString();
    }
}
