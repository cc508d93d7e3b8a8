package LPX;

/**
 * Thrown by the decoder when it cannot analyse a packet.
 */
public class Q extends Exception {
    public Q(String message) {
        super(message);
    }
}
