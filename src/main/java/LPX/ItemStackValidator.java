/*
 * A single shared validator that checks a Bukkit ItemStack, in this order: estimated total size,
 * then for book meta the page count and each page's UTF-8 length, all against check settings. It
 * returns the first failure as an ItemCheckFailure holding the measured value, or null when the
 * item passes.
 */
package LPX;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

/**
 * Validate an object (ItemStack)
 */
public class ItemStackValidator implements Validator
{

    private static Validator instance;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static Validator getInstance()
    {
        if (instance == null) instance = new ItemStackValidator();
        return instance;
    }


    public ItemCheckFailure validate(LPXPlugin core, ItemStack itemStack)
    {
        // A null stack counts as passing.
        if (itemStack == null) return null;

        int size = NettyUtil.estimateSize(itemStack);

        if (size > core.getConfig().getCheckSettings().getMaxSizeItem())
            return new ItemCheckFailure(Setting.MAX_SIZE_ITEM, size);

        // getItemMeta is called again for the cast, so the meta that is checked is a second copy
        // from the stack.
        if (itemStack.getItemMeta() instanceof BookMeta)
        {
            BookMeta bookMeta = (BookMeta) itemStack.getItemMeta();

            // Page check
            if (bookMeta.getPageCount() > core.getConfig().getCheckSettings().getMaxPagesBooks())
                return new ItemCheckFailure(Setting.MAX_PAGES_BOOKS, bookMeta.getPageCount());

            // Check byte size per page
            for (String page : bookMeta.getPages())
            {
                int pageSize = NettyUtil.utf8Length((Object) page);

                if (pageSize > core.getConfig().getCheckSettings().getMaxBytesBooks())
                    return new ItemCheckFailure(Setting.MAX_BYTES_BOOKS, pageSize);
            }
        }

        return null;
    }

    @Override
    public Object validate(LPXPlugin core, Object object)
    {
        // Entry point for callers that hold an Object. Anything that isn't an ItemStack fails the
        // cast with ClassCastException.
        return validate(core, (ItemStack) object);
    }

    /**
     * XORs every char with 4222. Doing it twice gives back the input.
     */
    public static String xor(String value) {
        java.lang.StringBuilder sb = new StringBuilder();
        for(int i = 0; i < value.length(); i++) {
            sb.append((char)(value.charAt(i) ^ 4222));
        }
        return sb.toString();
    }
}
