package LPX;

/**
 * Outcome of the sign check.
 */
public enum aO {
    VALID, TOO_MANY_ROWS, TOO_MANY_CHARACTERS
}
