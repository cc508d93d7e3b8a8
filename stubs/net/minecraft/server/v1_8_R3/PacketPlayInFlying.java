// Stand-in for NMS 1.8's PacketPlayInFlying (0x03) with nested Position/Look/PositionLook (0x04-0x06).
package net.minecraft.server.v1_8_R3;

public class PacketPlayInFlying implements Packet<Object> {
    protected double x;
    protected double y;
    protected double z;
    protected float yaw;
    protected float pitch;
    protected boolean f;
    protected boolean hasPos;
    protected boolean hasLook;

    public PacketPlayInFlying() {
    }

    public PacketPlayInFlying(boolean onGround) {
        f = onGround;
    }

    PacketPlayInFlying(boolean hasPos, boolean hasLook, double x, double y, double z, float yaw, float pitch, boolean onGround) {
        this.hasPos = hasPos;
        this.hasLook = hasLook;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        f = onGround;
    }

    @Override
    public void a(PacketDataSerializer s) {
        if (hasPos) {
            x = s.readDouble();
            y = s.readDouble();
            z = s.readDouble();
        }
        if (hasLook) {
            yaw = s.readFloat();
            pitch = s.readFloat();
        }
        f = s.readUnsignedByte() != 0;
    }

    @Override
    public void b(PacketDataSerializer s) {
        if (hasPos) s.writeDouble(x).writeDouble(y).writeDouble(z);
        if (hasLook) s.writeFloat(yaw).writeFloat(pitch);
        s.writeBoolean(f);
    }

    public static class PacketPlayInPosition extends PacketPlayInFlying {
        public PacketPlayInPosition() {
            super(true, false, 0, 0, 0, 0, 0, false);
        }

        public PacketPlayInPosition(double x, double y, double z, boolean onGround) {
            super(true, false, x, y, z, 0, 0, onGround);
        }
    }

    public static class PacketPlayInLook extends PacketPlayInFlying {
        public PacketPlayInLook() {
            super(false, true, 0, 0, 0, 0, 0, false);
        }
    }

    public static class PacketPlayInPositionLook extends PacketPlayInFlying {
        public PacketPlayInPositionLook() {
            super(true, true, 0, 0, 0, 0, 0, false);
        }
    }
}
