/*
 * Holds one recorded alert: the player name, a Setting or a CheckType each wrapped in an Optional,
 * and a millisecond timestamp. AlertManager builds each entry with exactly one of the two
 * Optionals present.
 */
package LPX;

import java.util.Optional;

public class AlertEntry {
   private final String name;
   private final Optional hover;
   private final Optional fancy;
   private final long time;

   public AlertEntry(String name, Optional hover, Optional fancy, long time) {
      this.name = name;
      this.hover = hover;
      this.fancy = fancy;
      this.time = time;
   }

   public String getName() {
      return this.name;
   }

   public Optional getHover() {
      return this.hover;
   }

   public Optional getFancy() {
      return this.fancy;
   }

   public long getTime() {
      return this.time;
   }

   /**
    * Maps each char by XOR with a fixed constant, so applying it twice returns the input.
    */
   public static String decode(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            sb.append((char) (s.charAt(i) ^ 0xc25));
        }
        return sb.toString();
    }
}
