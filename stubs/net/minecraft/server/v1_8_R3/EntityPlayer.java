// Stand-in for NMS 1.8's EntityPlayer: just its connection and open container.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
    public PlayerConnection playerConnection;
    public Container activeContainer = new Container(45);

    public EntityPlayer(NetworkManager networkManager) {
        playerConnection = new PlayerConnection(networkManager);
    }
}
