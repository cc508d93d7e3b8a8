package LPX;

/**
 * Information about a packet.
 */
public interface PacketInfo {

    /**
     * Short packet name, alongside a longer description.
     */
    String getName();

    String getDescription();
}
