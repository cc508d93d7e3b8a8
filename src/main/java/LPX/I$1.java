/*
 * Decodes a string by XORing each character with one fixed mask.
 */
package LPX;

class I$1 {
   public static String decode(String input){
      StringBuilder builder = new StringBuilder();
      for (int i = 0;i<input.length();i++){
         // Applying it twice restores the input, since XOR undoes itself.
         builder.append((char)(input.charAt(i) ^ 0x1255));
      }
      return builder.toString();
   }
}
