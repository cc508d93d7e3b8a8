// Stand-in for NMS 1.8's numeric and array NBT tags (NBTTagByte ... NBTTagIntArray) folded into one class.
package net.minecraft.server.v1_8_R3;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

public class NBTTagPrimitive extends NBTBase {
    private final byte type;
    Object value;

    public NBTTagPrimitive(byte type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public byte getTypeId() {
        return type;
    }

    @Override
    void write(DataOutput out) throws IOException {
        switch (type) {
            case 1: out.writeByte((Byte) value); break;
            case 2: out.writeShort((Short) value); break;
            case 3: out.writeInt((Integer) value); break;
            case 4: out.writeLong((Long) value); break;
            case 5: out.writeFloat((Float) value); break;
            case 6: out.writeDouble((Double) value); break;
            case 7: out.writeInt(((byte[]) value).length); out.write((byte[]) value); break;
            default: out.writeInt(((int[]) value).length); for (int i : (int[]) value) out.writeInt(i);
        }
    }

    @Override
    void load(DataInput in, int depth) throws IOException {
        switch (type) {
            case 1: value = in.readByte(); break;
            case 2: value = in.readShort(); break;
            case 3: value = in.readInt(); break;
            case 4: value = in.readLong(); break;
            case 5: value = in.readFloat(); break;
            case 6: value = in.readDouble(); break;
            default:
                int n = in.readInt();
                // This stub rejects a negative length or more than 2^21 elements with an
                // IOException. NMS has no fixed element cap: it charges the array size to its NBT
                // read limiter, and a negative length fails when the array is allocated.
                if (n < 0 || n > 1 << 21) throw new IOException("NBT array too big: " + n);
                if (type == 7) {
                    byte[] a = new byte[n];
                    in.readFully(a);
                    value = a;
                } else {
                    int[] a = new int[n];
                    for (int i = 0; i < n; i++) a[i] = in.readInt();
                    value = a;
                }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagPrimitive && type == ((NBTTagPrimitive) o).type && Objects.deepEquals(value, ((NBTTagPrimitive) o).value);
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {value});
    }

    @Override
    public String toString() {
        switch (type) {
            case 7: return "[" + ((byte[]) value).length + " bytes]";
            // NMS 1.8 writes an int array as each value followed by a comma, inside brackets. This
            // stub uses Arrays.toString, so the text differs.
            case 11: return Arrays.toString((int[]) value);
            default: return value + " bs Lfd".substring(type, type + 1).trim();
        }
    }
}
