package LPX;

/**
 * Thrown when a player's pipeline cannot be injected.
 */
public class R extends RuntimeException {
    public R(String message) {
        super(message);
    }
}
