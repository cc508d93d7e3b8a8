// Stand-in for Bukkit 1.8.8's org.bukkit.inventory.ItemStack (meta handled by CraftItemFactory).
package org.bukkit.inventory;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    /**
     * A null type is stored here as is, whereas Bukkit's constructor fails on it.
     */
    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public MaterialData getData() {
        // Always builds a plain MaterialData anew, while Bukkit caches it and gives the material's
        // own MaterialData subclass.
        return new MaterialData(type, (byte) durability);
    }

    // A copy of the meta, or a fresh empty one (null for AIR).
    public ItemMeta getItemMeta() {
        return meta == null ? CraftItemFactory.instance().getItemMeta(type) : meta.clone();
    }

    public boolean hasItemMeta() {
        return !CraftItemFactory.instance().equals(meta, null);
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null) {
            meta = null;
            return true;
        }
        if (!CraftItemFactory.instance().isApplicable(itemMeta, type)) return false;
        // Bukkit clones the meta when asMetaFor returns the caller's object, but this stub does
        // not, so the stack may share that meta with the caller.
        meta = CraftItemFactory.instance().asMetaFor(itemMeta, type);
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? Collections.emptyMap() : meta.getEnchants();
    }

    public void addUnsafeEnchantment(Enchantment ench, int level) {
        if (meta == null) meta = CraftItemFactory.instance().getItemMeta(type);
        meta.addEnchant(ench, level, true);
    }

    public int removeEnchantment(Enchantment ench) {
        int level = getEnchantments().getOrDefault(ench, 0);
        if (level != 0) meta.removeEnchant(ench);
        return level;
    }

    public boolean isSimilar(ItemStack stack) {
        return stack == this || stack != null && type == stack.type && durability == stack.durability
                && CraftItemFactory.instance().equals(meta, stack.meta);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && amount == ((ItemStack) o).amount && isSimilar((ItemStack) o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, hasItemMeta() ? meta : null);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            if (meta != null) copy.meta = meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public String toString() {
        return "ItemStack{" + type.name() + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}";
    }
}
