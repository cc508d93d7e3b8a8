package LPX;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceCheck extends Check
{
    // XOR-decodes an obfuscated string
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < input.length(); ++index) {
            builder.append((char)(input.charAt(index) ^ 2855));
        }

        return builder.toString();
    }

    public BlockPlaceCheck(LPXPlugin plugin)
    {
        super(plugin);
    }

    public void handle(PacketEvent event) {
        PrinterPlayerImpl user = event.騫();
        if (!user.isUsingPrinter() && user.騫(LimitType.BLOCK_PLACE) && user.騫(LimitType.BLOCK_PLACE_VL)) {
            event.setCancelled(true);
            user.騫(Setting.MAX_BLOCK_PLACE);
            user.騫(event.騫_3());
        } else {
            // On V1_8 with 詧_2() on, aP.騫 may cancel the event. The inventory check below runs
            // only if it did not.
            if (LPXPlugin.騫_22() == ServerVersion.V1_8 && 騫.騫_11().騫_4().詧_2()) {
                PlacementChecker.check(this.騫, event, user);
            }

            if (!event.isCancelled()) {
                if (event.騫_4().л().containsKey("d")) {
                    ItemStack stack = (ItemStack)event.騫_4().騫_3("d");
                    // Null and AIR stacks skip the inventory check.
                    if (stack != null && stack.getType() != Material.AIR) {
                        // the placed item has to be present in the player's inventory
                        if (!user.isUsingPrinter() && 騫.騫_11().騫_4().涮Iç_2() && !this.hasSimilarStack(stack, user.getPlayer().getInventory().getContents()) && user.騫(LimitType.BLOCK_PLACE_VL)) {
                            event.setCancelled(true);
                            user.騫(CheckType.DESYNC_BLOCK_PLACE);
                            user.騫(event.騫_3(), 騫.騫_11().騫_4().맬T_2());
                        }

                    }
                }
            }
        }
    }

    private boolean hasSimilarStack(ItemStack original, ItemStack[] items) {
        ItemStack[] contents = items;
        int length = items.length;


        for(int index = 0; index < length; ++index) {
            ItemStack item = contents[index];
            if (this.isSimilar(original, item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Matches on the same type when stack1's amount is less than stack2's plus 3. For example,
     * placing 10 against an inventory stack of 8 matches (10-8=2), but against 7 it does not (3).
     * A larger inventory stack always matches, because the difference is negative. Null on either
     * side never matches.
     */
    public boolean isSimilar(ItemStack stack1, ItemStack stack2) {
        if (stack1 != null && stack2 != null) {
            return stack1.getType() == stack2.getType() && stack1.getAmount() - stack2.getAmount() < 3;
        } else {
            return false;
        }
    }
}
