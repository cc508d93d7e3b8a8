package LPX;

/**
 * Outcome of reading a book item in a packet.
 */
public enum BookStatus {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    VALID, INVALID, MAX_BYTES, MAX_PAGE_SIZE, MAX_ITERATIONS, MAX_TOTAL_ITERATIONS, MAX_ITERATION_TIME, EMPTY_BUF
}
