// Stand-in for NMS 1.8's PacketPlayInBlockPlace (0x08): position, face, held item, cursor x/y/z.
package net.minecraft.server.v1_8_R3;

import java.io.IOException;

public class PacketPlayInBlockPlace implements Packet<Object> {
    private BlockPosition b;
    private int c;
    private ItemStack d;
    private float e;
    private float f;
    private float g;

    public PacketPlayInBlockPlace() {
    }

    public PacketPlayInBlockPlace(BlockPosition position, int face, ItemStack item, float cursorX, float cursorY, float cursorZ) {
        b = position;
        c = face;
        d = item;
        e = cursorX;
        f = cursorY;
        g = cursorZ;
    }

    @Override
    public void a(PacketDataSerializer s) throws IOException {
        b = s.c();
        c = s.readUnsignedByte();
        d = s.i();
        e = s.readUnsignedByte() / 16.0F;
        f = s.readUnsignedByte() / 16.0F;
        g = s.readUnsignedByte() / 16.0F;
    }

    @Override
    public void b(PacketDataSerializer s) {
        s.a(b);
        s.writeByte(c);
        s.a(d);
        s.writeByte((int) (e * 16)).writeByte((int) (f * 16)).writeByte((int) (g * 16));
    }
}
