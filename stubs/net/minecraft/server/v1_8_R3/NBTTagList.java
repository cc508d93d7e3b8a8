// Stand-in for NMS 1.8's NBTTagList (elements all of one tag type).
package net.minecraft.server.v1_8_R3;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> list = new ArrayList<>();
    byte type;

    // Elements of another type than the first are ignored.
    public void add(NBTBase tag) {
        // NMS fixes the element type once it is non-zero and logs a warning when it rejects a tag.
        // This stub instead takes its type from the first tag added to an empty list, even if load
        // gave that empty list a different element type.
        if (list.isEmpty()) type = tag.getTypeId();
        if (type == tag.getTypeId()) list.add(tag);
    }

    public int size() {
        return list.size();
    }

    public String getString(int i) {
        if (i < 0 || i >= list.size()) return "";
        NBTBase tag = list.get(i);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).data : tag.toString();
    }

    public NBTTagCompound get(int i) {
        return i >= 0 && i < list.size() && type == 10 ? (NBTTagCompound) list.get(i) : new NBTTagCompound();
    }

    @Override
    public byte getTypeId() {
        return 9;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(list.size());
        for (NBTBase tag : list) tag.write(out);
    }

    @Override
    void load(DataInput in, int depth) throws IOException {
        checkDepth(depth);
        type = in.readByte();
        int n = in.readInt();
        if (type == 0 && n > 0) throw new IOException("Missing type on NBT list");
        list.clear();
        for (int i = 0; i < n; i++) {
            NBTBase tag = createTag(type);
            tag.load(in, depth + 1);
            list.add(tag);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagList && list.equals(((NBTTagList) o).list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
