// Stand-in for CraftBukkit 1.8.8's CraftItemStack conversions (Bukkit <-> NMS stacks, meta <-> NBT).
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import net.minecraft.server.v1_8_R3.Item;
import net.minecraft.server.v1_8_R3.ItemStack;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemStack {
    private CraftItemStack() {
    }

    // Null for null or AIR.
    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack original) {
        Item item = original == null ? null : Item.getById(original.getType().getId());
        if (item == null) return null;
        ItemStack stack = new ItemStack(item, original.getAmount(), original.getDurability());
        // Unlike CraftBukkit, which first checks that the meta suits the material and converts it
        // to that material's meta, this stub writes the meta's tag as it stands.
        if (original.hasItemMeta()) stack.setTag(((CraftMetaItem) original.getItemMeta()).toTag());
        return stack;
    }

    // AIR for null.
    public static org.bukkit.inventory.ItemStack asBukkitCopy(ItemStack original) {
        if (original == null) return new org.bukkit.inventory.ItemStack(Material.AIR);
        org.bukkit.inventory.ItemStack stack = new org.bukkit.inventory.ItemStack(getType(original), original.count, (short) original.getData());
        if (original.hasTag() && !original.getTag().isEmpty()) stack.setItemMeta(getItemMeta(original));
        return stack;
    }

    // The meta class for the item's material, filled from its tag (null for AIR).
    public static ItemMeta getItemMeta(ItemStack item) {
        CraftMetaItem meta = (CraftMetaItem) CraftItemFactory.instance().getItemMeta(getType(item));
        if (meta != null && item.hasTag()) meta.load(item.getTag());
        return meta;
    }

    private static Material getType(ItemStack item) {
        Material type = item == null ? null : Material.getMaterial(Item.getId(item.getItem()));
        return type == null ? Material.AIR : type;
    }
}
