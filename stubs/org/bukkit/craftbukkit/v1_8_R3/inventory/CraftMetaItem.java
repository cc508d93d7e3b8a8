// Stand-in for CraftBukkit 1.8.8's CraftMetaItem: name, lore, enchants, flags <-> NBT (other tags dropped).
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagList;
import net.minecraft.server.v1_8_R3.NBTTagString;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
    private String name;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    void load(NBTTagCompound tag) {
        NBTTagCompound display = tag.getCompound("display");
        if (display.hasKeyOfType("Name", 8)) name = display.getString("Name");
        if (display.hasKeyOfType("Lore", 9)) {
            NBTTagList list = display.getList("Lore", 8);
            lore = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) lore.add(list.getString(i));
        }
        NBTTagList list = tag.getList("ench", 10);
        for (int i = 0; i < list.size(); i++) {
            Enchantment ench = Enchantment.getById(list.get(i).getShort("id"));
            // The level is read as a signed short, so a stored 40000 becomes -25536; CraftBukkit
            // masks it with 0xffff and keeps 40000.
            if (ench != null) enchants.put(ench, (int) list.get(i).getShort("lvl"));
        }
        int hide = tag.getInt("HideFlags");
        for (ItemFlag flag : ItemFlag.values()) if ((hide & 1 << flag.ordinal()) != 0) flags.add(flag);
    }

    NBTTagCompound toTag() {
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagCompound display = new NBTTagCompound();
        if (name != null) display.setString("Name", name);
        if (lore != null && !lore.isEmpty()) display.set("Lore", stringList(lore));
        if (!display.isEmpty()) tag.set("display", display);
        if (!enchants.isEmpty()) {
            NBTTagList list = new NBTTagList();
            enchants.forEach((ench, level) -> {
                NBTTagCompound entry = new NBTTagCompound();
                entry.setShort("id", (short) ench.getId());
                entry.setShort("lvl", level.shortValue());
                list.add(entry);
            });
            tag.set("ench", list);
        }
        int hide = 0;
        for (ItemFlag flag : flags) hide |= 1 << flag.ordinal();
        if (hide != 0) tag.setInt("HideFlags", hide);
        return tag;
    }

    static NBTTagList stringList(List<String> strings) {
        NBTTagList list = new NBTTagList();
        for (String s : strings) list.add(new NBTTagString(s));
        return list;
    }

    boolean applicableTo(Material type) {
        return type != Material.AIR;
    }

    CraftMetaItem copyFrom(CraftMetaItem other) {
        name = other.name;
        lore = other.lore == null ? null : new ArrayList<>(other.lore);
        enchants = new LinkedHashMap<>(other.enchants);
        flags = EnumSet.copyOf(other.flags);
        return this;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public void setDisplayName(String name) {
        this.name = name;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return ImmutableMap.copyOf(enchants);
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < 1 || level > ench.getMaxLevel())) return false;
        Integer old = enchants.put(ench, level);
        return old == null || old != level;
    }

    @Override
    public boolean removeEnchant(Enchantment ench) {
        return enchants.remove(ench) != null;
    }

    @Override
    public void addItemFlags(ItemFlag... flags) {
        this.flags.addAll(Arrays.asList(flags));
    }

    @Override
    public CraftMetaItem clone() {
        try {
            return ((CraftMetaItem) super.clone()).copyFrom(this);
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CraftMetaItem && toTag().equals(((CraftMetaItem) o).toTag());
    }

    @Override
    public int hashCode() {
        return toTag().hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + toTag();
    }
}
