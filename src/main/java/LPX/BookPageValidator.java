/*
 * Checks the pages of a CraftMetaBook for count, per-page byte size, and how many elements each
 * page's chat component yields, plus how long iterating them takes. validate() goes through the
 * pages in order and returns the first status that isn't VALID. It records an oversized page's
 * length on the BookItemReader it is given. The total-iteration counter lives on the instance and
 * adds up across all pages, so each validator instance suits one book.
 */
package LPX;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaBook;

/**
 * Validate a book's page contents
 */
public class BookPageValidator
{
    private final int maxPageSize;

    private final int maxIterations;
    private final int maxTotalIterations;
    private final long maxTime;

    private final CraftMetaBook book;

    /**
     * Counts the elements visited over every validateComponent call on this instance, compared
     * against maxTotalIterations.
     */
    private int iterations = 0;

    public BookPageValidator(CheckSettings limits, CraftMetaBook book)
    {
        this.maxPageSize = limits.getMaxBytesBooks();
        this.maxIterations = limits.getMaxIterations();
        this.maxTotalIterations = limits.getMaxTotalIterations();
        this.maxTime = limits.getMaxIterationTime();
        this.book = book;
    }

    public BookPageValidator(int maxPageSize, int maxIterations, int maxTotalIterations, long maxTime, CraftMetaBook book)
    {
        this.maxPageSize = maxPageSize;
        this.maxIterations = maxIterations;
        this.maxTotalIterations = maxTotalIterations;
        this.maxTime = maxTime;
        this.book = book;
    }

    /**
     * Validate an IChatBaseComponent
     *
     * @param ichatbasecomponent input component
     * @return result
     */
    private BookStatus validateComponent(IChatBaseComponent ichatbasecomponent)
    {
        if (ichatbasecomponent == null) return BookStatus.VALID;

        int iter = 0;
        long start = Clock.now();

        // Each element the component yields counts as one iteration, and the time check uses
        // start, which is taken once per component.
        for (Object ignored : ichatbasecomponent)
        {
            // iter is checked before it is raised. With maxIterations 2, three elements pass and
            // the fourth fails. The total counter is raised first, so with maxTotalIterations 2
            // the third element overall fails.
            if (iter > maxIterations) return BookStatus.MAX_ITERATIONS;
            if (++iterations > maxTotalIterations) return BookStatus.MAX_TOTAL_ITERATIONS;
            // Elapsed time is measured by Clock.since in the same unit as the configured max
            // iteration time.
            if (Clock.since(start) > maxTime) return BookStatus.MAX_ITERATION_TIME;

            iter++;
        }

        return BookStatus.VALID;
    }

    BookStatus validate(BookItemReader reader)
    {
        if (!book.hasPages()) return BookStatus.VALID;

        // More than 50 pages is rejected before any page is measured.
        if (book.pages.size() > 50) return BookStatus.INVALID;

        for (IChatBaseComponent component : book.pages)
        {
            int bytes = NettyUtil.utf8Length(component);

            if (bytes > maxPageSize)
            {
                // The reader keeps the offending page's byte length for reporting alongside
                // MAX_PAGE_SIZE.
                reader.setSize(bytes);

                return BookStatus.MAX_PAGE_SIZE;
            }

            BookStatus componentResult = validateComponent(component);
            if (componentResult != BookStatus.VALID) return componentResult;
        }

        return BookStatus.VALID;
    }

    /**
     * XORs every char with 4466. Doing it twice gives back the input.
     */
    public static String xor(String value) {
        java.lang.StringBuilder sb = new StringBuilder();
        for(int i = 0; i < value.length(); i++) {
            sb.append((char)(value.charAt(i) ^ 4466));
        }
        return sb.toString();
    }
}
