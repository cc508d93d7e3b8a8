package LPX;

/**
 * One packet waiting for the packet logger.
 */
public class an {
    private final String player;
    private final long time;
    private final B packet;

    public an(String player, long time, B packet) {
        this.player = player;
        this.time = time;
        this.packet = packet;
    }

    public String getPlayer() {
        return player;
    }

    public long getTime() {
        return time;
    }

    public B getPacket() {
        return packet;
    }
}
