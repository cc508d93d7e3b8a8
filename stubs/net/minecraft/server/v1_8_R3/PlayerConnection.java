// Stand-in for NMS 1.8's PlayerConnection: outbound packets go to the channel as objects (no encoder).
package net.minecraft.server.v1_8_R3;

public class PlayerConnection {
    public NetworkManager networkManager;

    public PlayerConnection(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public void sendPacket(Packet packet) {
        networkManager.channel.writeAndFlush(packet);
    }
}
