// Stand-in for CraftBukkit 1.8.8's CraftMetaSkull: the owner's name (NBT "SkullOwner").
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.meta.SkullMeta;

public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
    private String owner;

    @Override
    void load(NBTTagCompound tag) {
        super.load(tag);
        if (tag.hasKeyOfType("SkullOwner", 8)) owner = tag.getString("SkullOwner");
    }

    @Override
    NBTTagCompound toTag() {
        NBTTagCompound tag = super.toTag();
        if (owner != null) tag.setString("SkullOwner", owner);
        return tag;
    }

    @Override
    boolean applicableTo(Material type) {
        return type == Material.SKULL_ITEM;
    }

    @Override
    CraftMetaItem copyFrom(CraftMetaItem other) {
        super.copyFrom(other);
        if (other instanceof CraftMetaSkull) owner = ((CraftMetaSkull) other).owner;
        return this;
    }

    @Override
    public boolean setOwner(String owner) {
        // Any name is stored and true is returned; CraftBukkit returns false for names longer than
        // 16 characters.
        this.owner = owner;
        return true;
    }

    @Override
    public CraftMetaSkull clone() {
        return (CraftMetaSkull) super.clone();
    }
}
