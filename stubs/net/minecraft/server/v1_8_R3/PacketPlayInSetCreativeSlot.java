// Stand-in for NMS 1.8's PacketPlayInSetCreativeSlot (0x10): slot and item.
package net.minecraft.server.v1_8_R3;

import java.io.IOException;

public class PacketPlayInSetCreativeSlot implements Packet<Object> {
    private int slot;
    private ItemStack b;

    public PacketPlayInSetCreativeSlot() {
    }

    public PacketPlayInSetCreativeSlot(int slot, ItemStack item) {
        this.slot = slot;
        b = item;
    }

    @Override
    public void a(PacketDataSerializer s) throws IOException {
        slot = s.readShort();
        b = s.i();
    }

    @Override
    public void b(PacketDataSerializer s) {
        s.writeShort(slot);
        s.a(b);
    }
}
