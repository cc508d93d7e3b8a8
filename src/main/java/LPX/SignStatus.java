package LPX;

/**
 * Outcome of the sign check.
 */
public enum SignStatus {
    /**
     * VALID means the sign passes; each other value names the limit it broke.
     */
    VALID, TOO_MANY_ROWS, TOO_MANY_CHARACTERS
}
