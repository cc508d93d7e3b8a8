/*
 * Cleans up the item a client puts into a creative-mode slot. When creativeInventoryCheck is on,
 * senders not in creative mode are cancelled and kicked. Otherwise the item in field "b" gets a
 * cloned meta that keeps only enchantment levels, display names and lore within the configured
 * limits, and flagged books are dropped. The amount is then clamped and the item is written back.
 * Any broken rule, or any exception while filtering, sets invalid, and with destroyBooks on that
 * turns the slot into AIR.
 */
package LPX;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class CreativeSlotCheck extends Check
{
    // XOR-decodes an obfuscated string
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < input.length(); ++index) {
            builder.append((char)(input.charAt(index) ^ 1458));
        }

        return builder.toString();
    }

    public CreativeSlotCheck(LPXPlugin plugin) {
        super(plugin);
    }

    public void handle(PacketEvent event) {
        PrinterPlayerImpl user = event.getUser();
        // With isCreativeInventoryCheck() on, any non-creative player not using the printer has the packet cancelled
        // outright.
        if (plugin.getConfig().getCheckSettings().isCreativeInventoryCheck() && !user.isUsingPrinter() && user.getPlayer().getGameMode() != GameMode.CREATIVE) {
            event.setCancelled(true);
            user.log("sent a creative packet while not in creative.");
            user.kick(event.getContext());
        } else {
            Map<String, ItemStack> slots = event.getPacket().getItemFields();
            // Without field "b" the packet passes through untouched.
            if (!slots.containsKey("b")) {
                return;
            }

            ItemStack item = slots.get("b");
            ItemMeta metaData = item.getItemMeta();
            boolean invalid = false;
            if (item.hasItemMeta()) {
                try {
                    // Edits go to a clone so that metaData can still be read for the name and lore
                    // while the clone changes. The clone replaces the item's meta only once every
                    // rule has run.
                    ItemMeta clone = item.getItemMeta().clone();
                    // Levels within getMinEnchantmentItem() to getMaxEnchantmentItem() are kept on the clone. Others are removed and
                    // mark the item invalid.
                    for (Map.Entry<Enchantment, Integer> enchantment : item.getEnchantments().entrySet()) {
                        int level = enchantment.getValue();
                        if (level <= plugin.getConfig().getCheckSettings().getMaxEnchantmentItem() && level >= plugin.getConfig().getCheckSettings().getMinEnchantmentItem()) {
                            // Passing true re-adds the level even when it is above the normal
                            // enchantment limit, so an in-range level such as 10 survives when the
                            // configured maximum is 10.
                            clone.addEnchant(enchantment.getKey(), level, true);
                            continue;
                        }

                        invalid = true;
                        // A level that is not above the maximum must be below the minimum here.
                        // For example, with min 1 and max 5, level 0 logs MIN_ENCHANTMENT_ITEM and
                        // level 7 logs MAX_ENCHANTMENT_ITEM.
                        if (level <= plugin.getConfig().getCheckSettings().getMaxEnchantmentItem()) {
                            user.log(Setting.MIN_ENCHANTMENT_ITEM, level);
                        } else {
                            user.log(Setting.MAX_ENCHANTMENT_ITEM, level);
                        }

                        clone.removeEnchant(enchantment.getKey());
                    }

                    String displayName = metaData.getDisplayName();
                    if (displayName != null) {
                        int nameLength = NettyUtil.utf8Length((Object)displayName);
                        if (nameLength <= plugin.getConfig().getCheckSettings().getMaxNameItem()) {
                            clone.setDisplayName(displayName);
                        } else {
                            invalid = true;
                            user.log(Setting.MAX_NAME_ITEM, nameLength);
                            // An over-limit name is removed entirely rather than truncated.
                            clone.setDisplayName(null);
                        }
                    }

                    List lores = metaData.getLore();
                    if (lores != null) {
                        // The whole list goes into one utf8Length call and is compared against one
                        // limit. When the result is over the limit, every lore line is dropped,
                        // not just the long ones.
                        int lorLength = NettyUtil.utf8Length(lores);
                        if (lorLength <= plugin.getConfig().getCheckSettings().getMaxLoreItem()) {
                            clone.setLore(lores);
                        } else {
                            invalid = true;
                            user.log(Setting.MAX_LORE_ITEM, lorLength);
                            clone.setLore(Collections.emptyList());
                        }
                    }

                    // A matching book both sets slot "b" to AIR and marks the item invalid. The item
                    // itself becomes that AIR, so the write-back below keeps the book destroyed.
                    if (clone instanceof BookMeta && (plugin.getConfig().getCheckSettings().isDestroyCommandBooks() || plugin.getConfig().getCheckSettings().isDestroyInvalidTranslationBooks())) {
                        // The book rules are plain substring searches over the text describeTag
                        // returns, and the two searches run one after the other on the same
                        // result.
                        String bookInfo = PacketData.describeTag(this.plugin, item);
                        if (plugin.getConfig().getCheckSettings().isDestroyCommandBooks() && bookInfo.contains("run_command")) {
                            invalid = true;
                            user.log(CheckType.DESTROY_COMMAND_BOOKS);
                            event.getPacket().setItem("b", item = new ItemStack(Material.AIR));
                        }

                        if (plugin.getConfig().getCheckSettings().isDestroyInvalidTranslationBooks() && bookInfo.contains("translation.test.invalid")) {
                            invalid = true;
                            user.log(CheckType.DESTROY_INVALID_TRANSLATION_BOOKS);
                            event.getPacket().setItem("b", item = new ItemStack(Material.AIR));
                        }
                    }

                    item.setItemMeta(clone);
                } catch (Exception e) {
                    invalid = true;
                }
            }

            // Amounts over getMaxAmount() are clamped to it. For example, with getMaxAmount()=64, an amount of 100
            // becomes 64.
            if (item.getAmount() > plugin.getConfig().getCheckSettings().getMaxAmount()) {
                user.log(Setting.MAX_AMOUNT, item.getAmount());
                item.setAmount(plugin.getConfig().getCheckSettings().getMaxAmount());
                invalid = true;
            }

            item.setDurability(item.getDurability());
            // Slot "b" becomes AIR when isDestroyBooks() is on and a check marked the item. Otherwise
            // the adjusted item, with its clamped amount and filtered meta, is written back.
            if (!(plugin.getConfig().getCheckSettings().isDestroyBooks() && invalid)) {
                // The packet is rewritten even when nothing changed, so slot "b" always ends
                // holding this item or AIR.
                event.getPacket().setItem("b", item);
            } else {
                event.getPacket().setItem("b", new ItemStack(Material.AIR));
            }

        }
    }
}
