// Stand-in for NMS 1.8's PacketPlayOutEntityVelocity (object only): entity id, x/y/z in 1/8000 block/tick.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityVelocity implements Packet<Object> {
    private int a;
    private int b;
    private int c;
    private int d;

    public PacketPlayOutEntityVelocity() {
    }

    public PacketPlayOutEntityVelocity(int entityId, int x, int y, int z) {
        a = entityId;
        b = x;
        c = y;
        d = z;
    }
}
