/*
 * A single shared validator for sign lines. It checks the row count first, then each line's length
 * from NettyUtil.utf8Length against the configured character limit, and returns the first failure
 * with its measured value, or VALID with 0.
 */
package LPX;

/**
 * Validate an object (String[])
 */
public class StringArrayValidator implements Validator
{

    private static Validator instance;

    public static Validator getInstance()
    {
        // The instance is created on the first call and reused after that.
        if (instance == null) instance = new StringArrayValidator();
        return instance;
    }

    public SignCheckResult validate(LPXPlugin core, String[] object)
    {
        // Too many rows fails before any line is measured, and the row count is the value
        // reported.
        if (object.length > core.getConfig().getCheckSettings().getMaxRowsSigns())
            return new SignCheckResult(SignStatus.TOO_MANY_ROWS,
                    object.length);

        for (String string : object)
        {
            long length = NettyUtil.utf8Length((Object) string);

            if (length > core.getConfig().getCheckSettings().getMaxCharactersSigns())
                return new SignCheckResult(SignStatus.TOO_MANY_CHARACTERS,
                        length);
        }

        return new SignCheckResult(SignStatus.VALID, 0);
    }

    @Override
    public Object validate(LPXPlugin core, Object object)
    {
        // Anything that isn't a String[] fails the cast with ClassCastException.
        return validate(core, (String[]) object);
    }

    /**
     * XORs every char with 4320. Doing it twice gives back the input.
     */
    public static String xor(String value) {
        java.lang.StringBuilder sb = new StringBuilder();
        for(int i = 0; i < value.length(); i++) {
            sb.append((char)(value.charAt(i) ^ 4320));
        }
        return sb.toString();
    }
}
