// Stand-in for NMS 1.8's PacketPlayOutKickDisconnect (clientbound; kept as an object): the reason.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutKickDisconnect implements Packet<Object> {
    private IChatBaseComponent a;

    public PacketPlayOutKickDisconnect() {
    }

    public PacketPlayOutKickDisconnect(IChatBaseComponent reason) {
        a = reason;
    }
}
