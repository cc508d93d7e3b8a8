package LPX;

/**
 * Thrown by the decoder when it cannot analyse a packet.
 */
public class DecodeException extends Exception {
    /**
     * This is a checked exception, so callers of the decoder must catch it or declare it.
     */
    public DecodeException(String message) {
        super(message);
    }
}
