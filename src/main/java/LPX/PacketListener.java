package LPX;

/**
 * Listens to a player's packets: onOutgoing for outgoing, onIncoming for incoming.
 */
public interface PacketListener {
    void onOutgoing(PacketEvent event);

    void onIncoming(PacketEvent event);
}
