// Stand-in for NMS 1.8's PacketPlayInUpdateSign (0x12): position and four lines (kept as strings).
package net.minecraft.server.v1_8_R3;

public class PacketPlayInUpdateSign implements Packet<Object> {
    private BlockPosition a;
    private String[] b;

    public PacketPlayInUpdateSign() {
    }

    public PacketPlayInUpdateSign(BlockPosition position, String[] lines) {
        a = position;
        b = lines;
    }

    @Override
    public void a(PacketDataSerializer s) {
        a = s.c();
        b = new String[4];
        for (int i = 0; i < 4; i++) b[i] = s.c(384);
    }

    @Override
    public void b(PacketDataSerializer s) {
        s.a(a);
        for (String line : b) s.a(line);
    }
}
