// Stand-in for NMS 1.8's ItemStack (item, count, damage, NBT tag).
package net.minecraft.server.v1_8_R3;

/**
 * Keeps only the item, count, damage and NBT tag, and carries none of the real class's other item
 * behaviour.
 */
public final class ItemStack {
    public int count;
    private final Item item;
    private int damage;
    private NBTTagCompound tag;

    public ItemStack(Item item, int count, int damage) {
        this.item = item;
        this.count = count;
        this.damage = damage;
    }

    public Item getItem() {
        return item;
    }

    public int getData() {
        return damage;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return count + "x" + item + "@" + damage;
    }
}
