/*
 * Immutable record of one player's packet: the player name, a timestamp and the PacketData, all
 * set once in the constructor and read through getters.
 */
package LPX;

/**
 * One packet waiting for the packet logger.
 */
public class PacketTask {
    private final String player;
    private final long time;
    private final PacketData packet;

    public PacketTask(String player, long time, PacketData packet) {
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

    public PacketData getPacket() {
        return packet;
    }
}
