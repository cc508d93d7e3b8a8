package LPX;

/**
 * Listens to a player's packets: ʐ燿 for outgoing, 䋒 for incoming.
 */
public interface PacketListener {
    void onOutgoing(PacketEvent event);

    void onIncoming(PacketEvent event);
}
