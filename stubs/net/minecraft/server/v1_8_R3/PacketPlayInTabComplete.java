// Stand-in for NMS 1.8's PacketPlayInTabComplete (0x14): text and an optional looked-at block.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInTabComplete implements Packet<Object> {
    private String a;
    private BlockPosition b;

    public PacketPlayInTabComplete() {
    }

    public PacketPlayInTabComplete(String text, BlockPosition position) {
        a = text;
        b = position;
    }

    @Override
    public void a(PacketDataSerializer s) {
        a = s.c(32767);
        if (s.readBoolean()) b = s.c();
    }

    @Override
    public void b(PacketDataSerializer s) {
        s.a(a).writeBoolean(b != null);
        if (b != null) s.a(b);
    }
}
