// Stand-in for NMS 1.8's NBTTagCompound.
package net.minecraft.server.v1_8_R3;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    /**
     * Unlike NMS 1.8, which keeps the entries in a HashMap, this stub uses a LinkedHashMap. So
     * write and toString emit the entries in the order they were first added, not in hash order.
     */
    private final Map<String, NBTBase> map = new LinkedHashMap<>();

    public void set(String key, NBTBase value) {
        map.put(key, value);
    }

    public void setString(String key, String value) {
        set(key, new NBTTagString(value));
    }

    public void setShort(String key, short value) {
        set(key, new NBTTagPrimitive((byte) 2, value));
    }

    public void setInt(String key, int value) {
        set(key, new NBTTagPrimitive((byte) 3, value));
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public boolean hasKeyOfType(String key, int type) {
        NBTBase tag = map.get(key);
        return tag != null && tag.getTypeId() == type;
    }

    public String getString(String key) {
        return hasKeyOfType(key, 8) ? ((NBTTagString) map.get(key)).data : "";
    }

    private Number number(String key) {
        NBTBase tag = map.get(key);
        return tag instanceof NBTTagPrimitive && ((NBTTagPrimitive) tag).value instanceof Number ? (Number) ((NBTTagPrimitive) tag).value : 0;
    }

    public short getShort(String key) {
        return number(key).shortValue();
    }

    public int getInt(String key) {
        return number(key).intValue();
    }

    public NBTTagCompound getCompound(String key) {
        return hasKeyOfType(key, 10) ? (NBTTagCompound) map.get(key) : new NBTTagCompound();
    }

    // The list under key if its elements are of the given type (or it is empty), else a new empty list.
    public NBTTagList getList(String key, int type) {
        if (!hasKeyOfType(key, 9)) return new NBTTagList();
        NBTTagList list = (NBTTagList) map.get(key);
        return list.size() > 0 && list.type != type ? new NBTTagList() : list;
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public byte getTypeId() {
        return 10;
    }

    @Override
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : map.entrySet()) {
            out.writeByte(e.getValue().getTypeId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    void load(DataInput in, int depth) throws IOException {
        checkDepth(depth);
        map.clear();
        byte type;
        while ((type = in.readByte()) != 0) {
            String key = in.readUTF();
            NBTBase tag = createTag(type);
            tag.load(in, depth + 1);
            map.put(key, tag);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && map.equals(((NBTTagCompound) o).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        map.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
