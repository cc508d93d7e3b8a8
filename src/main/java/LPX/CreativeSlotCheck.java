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
        PrinterPlayerImpl user = event.騫();
        // With ԅo_2() on, any non-creative player not using the printer has the packet cancelled
        // outright.
        if (騫.騫_11().騫_4().ԅo_2() && !user.isUsingPrinter() && user.getPlayer().getGameMode() != GameMode.CREATIVE) {
            event.setCancelled(true);
            user.騫("sent a creative packet while not in creative.");
            user.騫(event.騫_3());
        } else {
            Map slots = event.騫_4().л();
            if (!slots.containsKey("b")) {
                return;
            }

            ItemStack item = (ItemStack)slots.get("b");
            ItemMeta metaData = item.getItemMeta();
            boolean invalid = false;
            if (item.hasItemMeta()) {
                try {
                    ItemMeta clone = item.getItemMeta().clone();
                    // Levels within ĕ() to ď5χܓ() are kept on the clone. Others are removed and
                    // mark the item invalid.
                    for (Map.Entry<Enchantment, Integer> enchantment : item.getEnchantments().entrySet()) {
                        int level = enchantment.getValue();
                        if (level <= 騫.騫_11().騫_4().ď5χܓ() && level >= 騫.騫_11().騫_4().ĕ()) {
                            clone.addEnchant(enchantment.getKey(), level, true);
                            continue;
                        }

                        invalid = true;
                        // A level at or below the maximum that reached this point is below the
                        // minimum.
                        if (level <= 騫.騫_11().騫_4().ď5χܓ()) {
                            user.騫(Setting.MIN_ENCHANTMENT_ITEM, level);
                        } else {
                            user.騫(Setting.MAX_ENCHANTMENT_ITEM, level);
                        }

                        clone.removeEnchant(enchantment.getKey());
                    }

                    String displayName = metaData.getDisplayName();
                    if (displayName != null) {
                        int nameLength = NettyUtil.騫((Object)displayName);
                        if (nameLength <= 騫.騫_11().騫_4().䨂()) {
                            clone.setDisplayName(displayName);
                        } else {
                            invalid = true;
                            user.騫(Setting.MAX_NAME_ITEM, nameLength);
                            clone.setDisplayName(null);
                        }
                    }

                    List lores = metaData.getLore();
                    if (lores != null) {
                        int lorLength = NettyUtil.騫((List)lores);
                        if (lorLength <= 騫.騫_11().騫_4().蜡ϻ()) {
                            clone.setLore(lores);
                        } else {
                            invalid = true;
                            user.騫(Setting.MAX_LORE_ITEM, lorLength);
                            clone.setLore(Collections.emptyList());
                        }
                    }

                    // A matching book both sets slot "b" to AIR and marks the item invalid. The item
                    // itself becomes that AIR, so the write-back below keeps the book destroyed.
                    if (clone instanceof BookMeta && (騫.騫_11().騫_4().ɻ_2() || 騫.騫_11().騫_4().ڡ_2())) {
                        String bookInfo = PacketData.describeTag(this.騫, item);
                        if (騫.騫_11().騫_4().ɻ_2() && bookInfo.contains("run_command")) {
                            invalid = true;
                            user.騫(CheckType.DESTROY_COMMAND_BOOKS);
                            event.騫_4().騫("b", item = new ItemStack(Material.AIR));
                        }

                        if (騫.騫_11().騫_4().ڡ_2() && bookInfo.contains("translation.test.invalid")) {
                            invalid = true;
                            user.騫(CheckType.DESTROY_INVALID_TRANSLATION_BOOKS);
                            event.騫_4().騫("b", item = new ItemStack(Material.AIR));
                        }
                    }

                    item.setItemMeta(clone);
                } catch (Exception e) {
                    invalid = true;
                }
            }

            // Amounts over 늢() are clamped to it. For example, with 늢()=64, an amount of 100
            // becomes 64.
            if (item.getAmount() > 騫.騫_11().騫_4().늢()) {
                user.騫(Setting.MAX_AMOUNT, item.getAmount());
                item.setAmount(騫.騫_11().騫_4().늢());
                invalid = true;
            }

            item.setDurability(item.getDurability());
            // Slot "b" becomes AIR when 垥_2() is on and a check marked the item. Otherwise
            // the adjusted item, with its clamped amount and filtered meta, is written back.
            if (!(騫.騫_11().騫_4().垥_2() && invalid)) {
                event.騫_4().騫("b", item);
            } else {
                event.騫_4().騫("b", new ItemStack(Material.AIR));
            }

        }
    }
}
