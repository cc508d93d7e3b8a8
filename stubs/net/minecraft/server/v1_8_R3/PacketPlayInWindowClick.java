// Stand-in for NMS 1.8's PacketPlayInWindowClick (0x0E): window id, raw slot, button, action, item, mode.
package net.minecraft.server.v1_8_R3;

import java.io.IOException;

public class PacketPlayInWindowClick implements Packet<Object> {
    private int a;
    private int slot;
    private int button;
    private short d;
    private ItemStack item;
    private int shift;

    public PacketPlayInWindowClick() {
    }

    public PacketPlayInWindowClick(int windowId, int slot, int button, short action, ItemStack item, int shift) {
        a = windowId;
        this.slot = slot;
        this.button = button;
        d = action;
        this.item = item;
        this.shift = shift;
    }

    @Override
    public void a(PacketDataSerializer s) throws IOException {
        a = s.readByte();
        slot = s.readShort();
        button = s.readByte();
        d = s.readShort();
        shift = s.readByte();
        item = s.i();
    }

    @Override
    public void b(PacketDataSerializer s) {
        s.writeByte(a).writeShort(slot).writeByte(button).writeShort(d).writeByte(shift);
        s.a(item);
    }
}
