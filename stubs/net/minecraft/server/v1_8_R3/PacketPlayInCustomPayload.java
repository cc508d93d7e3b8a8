// Stand-in for NMS 1.8's PacketPlayInCustomPayload (0x17): channel name, then the rest as data.
package net.minecraft.server.v1_8_R3;

import java.io.IOException;

public class PacketPlayInCustomPayload implements Packet<Object> {
    private String a;
    private PacketDataSerializer b;

    public PacketPlayInCustomPayload() {
    }

    public PacketPlayInCustomPayload(String channel, PacketDataSerializer data) {
        a = channel;
        b = data;
    }

    public String a() {
        return a;
    }

    public PacketDataSerializer b() {
        return b;
    }

    @Override
    public void a(PacketDataSerializer s) throws IOException {
        a = s.c(20);
        int n = s.readableBytes();
        if (n > Short.MAX_VALUE) throw new IOException("Payload may not be larger than 32767 bytes");
        b = new PacketDataSerializer(s.readBytes(n));
    }

    @Override
    public void b(PacketDataSerializer s) {
        s.a(a).writeBytes(b, b.readerIndex(), b.readableBytes());
    }
}
