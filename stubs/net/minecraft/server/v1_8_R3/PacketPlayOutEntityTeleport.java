// Stand-in for NMS 1.8's PacketPlayOutEntityTeleport (object only): entity id, 1/32-block x/y/z, yaw, pitch.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityTeleport implements Packet<Object> {
    private int a;
    private int b;
    private int c;
    private int d;
    private byte e;
    private byte f;
    private boolean g;

    public PacketPlayOutEntityTeleport() {
    }

    public PacketPlayOutEntityTeleport(int entityId, int x, int y, int z, byte yaw, byte pitch, boolean onGround) {
        a = entityId;
        b = x;
        c = y;
        d = z;
        e = yaw;
        f = pitch;
        g = onGround;
    }
}
