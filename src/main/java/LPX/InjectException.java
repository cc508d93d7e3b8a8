package LPX;

/**
 * Thrown when a player's pipeline cannot be injected.
 */
public class InjectException extends RuntimeException {
    /**
     * This is unchecked, so it can leave injection code without being declared.
     */
    public InjectException(String message) {
        super(message);
    }
}
