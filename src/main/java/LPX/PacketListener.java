package LPX;

/**
 * Listens to a player's packets: ʐ燿 for outgoing, 䋒 for incoming.
 */
public interface PacketListener {
    void ʐ燿(PacketEvent event);

    void 䋒(PacketEvent event);
}
