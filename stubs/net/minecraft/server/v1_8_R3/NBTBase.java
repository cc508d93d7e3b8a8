// Stand-in for NMS 1.8's NBTBase, with the binary reader/writer (NBTCompressedStreamTools' uncompressed form).
package net.minecraft.server.v1_8_R3;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Unlike the real code, reading applies no byte-size limit here, and createTag throws for type 0
 * or unknown ids instead of returning an end tag or null.
 */
public abstract class NBTBase {
    public abstract byte getTypeId();

    abstract void write(DataOutput out) throws IOException;

    abstract void load(DataInput in, int depth) throws IOException;

    static NBTBase createTag(byte type) throws IOException {
        switch (type) {
            case 8: return new NBTTagString("");
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 11: return new NBTTagPrimitive(type, null);
            default: throw new IOException("Invalid NBT tag type " + type);
        }
    }

    static void checkDepth(int depth) {
        if (depth > 512) throw new RuntimeException("Tried to read NBT tag with too high complexity, depth > 512");
    }

    // A named root compound: type byte 10, name, payload.
    public static NBTTagCompound read(DataInput in) throws IOException {
        if (in.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        NBTTagCompound tag = new NBTTagCompound();
        tag.load(in, 0);
        return tag;
    }

    public static void write(NBTTagCompound tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        tag.write(out);
    }
}
