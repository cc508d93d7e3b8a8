// Stand-in for NMS 1.8's PacketDataSerializer: a ByteBuf over another's bytes (own indices), protocol types.
package net.minecraft.server.v1_8_R3;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.DuplicatedByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

@SuppressWarnings("deprecation")
public class PacketDataSerializer extends DuplicatedByteBuf {
    /**
     * NMS delegates every call to the wrapped buffer, indices included. This duplicate keeps its
     * own reader and writer indices, so reading through it does not advance buf.
     */
    public PacketDataSerializer(ByteBuf buf) {
        super(buf);
    }

    public static int readVarInt(ByteBuf buf) {
        int value = 0;
        int i = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (b & 0x7F) << i++ * 7;
            if (i > 5) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    public static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public int e() {
        return readVarInt(this);
    }

    public PacketDataSerializer b(int value) {
        writeVarInt(this, value);
        return this;
    }

    // A varint byte length, then UTF-8; at most max chars.
    public String c(int max) {
        int len = e();
        if (len > max * 4) throw new DecoderException("The received encoded string buffer length is longer than maximum allowed (" + len + " > " + max * 4 + ")");
        if (len < 0) throw new DecoderException("The received encoded string buffer length is less than zero! Weird string!");
        String s = toString(readerIndex(), len, StandardCharsets.UTF_8);
        skipBytes(len);
        if (s.length() > max) throw new DecoderException("The received string length is longer than maximum allowed (" + s.length() + " > " + max + ")");
        return s;
    }

    public PacketDataSerializer a(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > Short.MAX_VALUE) throw new EncoderException("String too big (was " + bytes.length + " bytes encoded, max " + Short.MAX_VALUE + ")");
        b(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public BlockPosition c() {
        return BlockPosition.fromLong(readLong());
    }

    public void a(BlockPosition pos) {
        writeLong(pos.asLong());
    }

    // Short item id (negative: empty slot, nothing more), byte count, short damage, NBT.
    public ItemStack i() throws IOException {
        short id = readShort();
        if (id < 0) return null;
        ItemStack stack = new ItemStack(Item.getById(id), readByte(), readShort());
        stack.setTag(h());
        return stack;
    }

    public void a(ItemStack stack) {
        if (stack == null || stack.getItem() == null) {
            writeShort(-1);
            return;
        }
        writeShort(Item.getId(stack.getItem()));
        writeByte(stack.count);
        writeShort(stack.getData());
        a(stack.getTag());
    }

    // A 0 byte for no tag, else the named root compound.
    public NBTTagCompound h() throws IOException {
        int start = readerIndex();
        if (readByte() == 0) return null;
        readerIndex(start);
        return NBTBase.read(new ByteBufInputStream(this));
    }

    public void a(NBTTagCompound tag) {
        if (tag == null) {
            writeByte(0);
            return;
        }
        try {
            NBTBase.write(tag, new ByteBufOutputStream(this));
        } catch (IOException e) {
            throw new EncoderException(e);
        }
    }
}
