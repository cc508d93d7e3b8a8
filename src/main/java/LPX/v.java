package LPX;

/**
 * Listens to a player's packets: ʐ燿 for outgoing, 䋒 for incoming.
 */
public interface v {
    void ʐ燿(u event);

    void 䋒(u event);
}
