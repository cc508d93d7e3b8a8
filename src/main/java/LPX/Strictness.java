/*
 * Strictness levels, with parse mapping a config string to a level and a helper that XORs each
 * char with one fixed key.
 */
package LPX;

public enum Strictness {

    AUTOMATIC,
    HARD,
    AVERAGE,
    SOFT

    ;

    /**
     * An exact, case-sensitive constant name wins; null or unknown text such as "soft" falls back
     * to the server version, so V1_8 gives HARD and V1_12 gives AVERAGE.
     */
    public static Strictness parse(ServerVersion version,String string){
        try {
            return Strictness.valueOf(string);
        } catch (IllegalArgumentException | NullPointerException e) {
            // If value is not valid
        }

        switch (version){

            case V1_8:
            case V1_9:
            case V1_10:
            case V1_11:
                return HARD;
            case V1_12:
                return AVERAGE;
        }

        return SOFT;
    }

    public static String decode(String input){
        StringBuilder builder = new StringBuilder();
        for (int i = 0;i<input.length();i++){
            builder.append((char)(input.charAt(i) ^ 0x9be));
        }
        return builder.toString();
    }
}
