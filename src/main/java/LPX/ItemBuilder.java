/*
 * Fluent builder that changes one ItemStack in place; each setter returns this so calls chain, and
 * getStack hands back the same stack.
 */
package LPX;

import com.google.common.collect.Lists;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemBuilder {
    private final ItemStack stack;

    public ItemBuilder(final Material material)
    {
        this(material, 1);
    }

    /**
     * Keeps the given stack itself rather than a copy, so every later call also changes the
     * caller's stack.
     */
    public ItemBuilder(final ItemStack stack)
    {
        this.stack = stack;
    }

    public ItemBuilder(final Material material, final int amount)
    {
        this.stack = new ItemStack(material, amount);
    }

    public static ItemBuilder create(final Material material)
    {
        return new ItemBuilder(material);
    }

    public ItemBuilder hideAttributes()
    {
        // Bukkit's getItemMeta returns a copy, so each meta change has to be written back with
        // setItemMeta before it shows on the stack.
        final ItemMeta meta = this.stack.getItemMeta();

        if (meta != null)
        {
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        }

        this.stack.setItemMeta(meta);

        return this;
    }

    public ItemBuilder amount(final int amount)
    {
        this.stack.setAmount(amount);

        return this;
    }

    public ItemBuilder name(final String name)
    {
        final ItemMeta meta = this.stack.getItemMeta();

        if (meta != null)
        {
            meta.setDisplayName(name);
        }

        this.stack.setItemMeta(meta);

        return this;
    }


    public ItemBuilder addUnsafeEnchantment(final Enchantment ench, final int level)
    {
        this.stack.addUnsafeEnchantment(ench, level);

        return this;
    }

    public ItemBuilder removeEnchantment(final Enchantment ench)
    {
        this.stack.removeEnchantment(ench);

        return this;
    }

    public ItemBuilder owner(final String owner)
    {
        // Only for stacks whose meta is a SkullMeta; for any other item this cast throws
        // ClassCastException.
        final SkullMeta meta = (SkullMeta)this.stack.getItemMeta();

        if (meta != null)
        {
            meta.setOwner(owner);
        }

        this.stack.setItemMeta(meta);

        return this;
    }

    public ItemBuilder enchant(final Enchantment ench, final int level)
    {
        // A level of 0 adds nothing and leaves the meta untouched.
        if (level == 0) return this;

        final ItemMeta meta = this.stack.getItemMeta();

        if (meta != null)
        {
            // The true argument lets the level go past the enchantment's normal maximum.
            meta.addEnchant(ench, level, true);
            this.stack.setItemMeta(meta);
        }

        return this;
    }

    public ItemBuilder glow()
    {
        final ItemMeta meta = this.stack.getItemMeta();

        if (meta != null)
        {
            // Adding Unbreaking 1 while hiding enchantments makes the item shimmer without listing
            // any enchantment.
            meta.addEnchant(Enchantment.DURABILITY, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }

        this.stack.setItemMeta(meta);

        return this;
    }

    public ItemBuilder maxDurability()
    {
        this.stack.setDurability(Short.MAX_VALUE);

        return this;
    }

    public ItemBuilder lore(final String... lore)
    {
        // The varargs are copied into a new mutable list, so inserting the blank line cannot fail
        // on a fixed-size array list.
        return this.lore(Lists.newArrayList(lore));
    }

    public ItemBuilder lore(final List<String> lore)
    {
        final ItemMeta meta = this.stack.getItemMeta();

        // Inserts an empty first lore line, changing the list passed in; lore "A" is shown as "",
        // "A".
        lore.add(0, "");

        if (meta != null)
        {
            meta.setLore(lore);
        }

        this.stack.setItemMeta(meta);

        return this;
    }

    public ItemStack getStack()
    {
        return stack;
    }

    public static String decode(String encoded) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < encoded.length(); i++) {
            char c = encoded.charAt(i);
            // XOR with a fixed constant; applying decode twice gives back the original string.
            c ^= 0x0D1A;
            out.append(c);
        }
        return out.toString();
    }
}
