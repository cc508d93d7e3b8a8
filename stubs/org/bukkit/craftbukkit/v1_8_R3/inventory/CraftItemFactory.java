// Stand-in for CraftBukkit 1.8.8's CraftItemFactory; metas are equal when their NBT is, null = empty.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemFactory implements ItemFactory {
    private static final CraftItemFactory INSTANCE = new CraftItemFactory();

    private CraftItemFactory() {
    }

    public static CraftItemFactory instance() {
        return INSTANCE;
    }

    @Override
    public ItemMeta getItemMeta(Material material) {
        switch (material) {
            case AIR: return null;
            case BOOK_AND_QUILL: case WRITTEN_BOOK: return new CraftMetaBook();
            case SKULL_ITEM: return new CraftMetaSkull();
            // Only books and skulls get their own meta class here; CraftBukkit also gives
            // specialised metas to materials such as potions, leather armour, banners and
            // fireworks.
            default: return new CraftMetaItem();
        }
    }

    @Override
    public boolean isApplicable(ItemMeta meta, Material material) {
        return meta != null && material != null && ((CraftMetaItem) meta).applicableTo(material);
    }

    @Override
    public boolean equals(ItemMeta meta1, ItemMeta meta2) {
        return tag(meta1).equals(tag(meta2));
    }

    // A meta of the material's class carrying over what it can from meta (null for AIR).
    @Override
    public ItemMeta asMetaFor(ItemMeta meta, Material material) {
        CraftMetaItem result = (CraftMetaItem) getItemMeta(material);
        return result == null ? null : result.copyFrom((CraftMetaItem) meta);
    }

    private static NBTTagCompound tag(ItemMeta meta) {
        return meta == null ? new NBTTagCompound() : ((CraftMetaItem) meta).toTag();
    }
}
