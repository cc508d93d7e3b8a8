/*
 * Screens block-place packets in two stages. A sender not using the printer who exceeds both
 * BLOCK_PLACE and BLOCK_PLACE_VL has the packet cancelled and logged, and kick is called
 * unconditionally rather than through a setting. Otherwise, on a V1_8 server with long block place
 * enabled, PlacementChecker sees the event first. If the event is still not cancelled, the item in
 * field "d" is matched against the player's inventory, and a missing item counts as a desync.
 */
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
        PrinterPlayerImpl user = event.getUser();
        if (!user.isUsingPrinter() && user.exceeds(LimitType.BLOCK_PLACE) && user.exceeds(LimitType.BLOCK_PLACE_VL)) {
            event.setCancelled(true);
            user.log(Setting.MAX_BLOCK_PLACE);
            user.kick(event.getContext());
        } else {
            // On V1_8 with isLongBlockPlace() on, PlacementChecker.check may cancel the event. The inventory check below runs
            // only if it did not.
            if (LPXPlugin.getVersion() == ServerVersion.V1_8 && plugin.getConfig().getCheckSettings().isLongBlockPlace()) {
                PlacementChecker.check(this.plugin, event, user);
            }

            if (!event.isCancelled()) {
                if (event.getPacket().getItemFields().containsKey("d")) {
                    ItemStack stack = event.getPacket().getItem("d");
                    if (stack != null && stack.getType() != Material.AIR) {
                        // the placed item has to be present in the player's inventory
                        if (!user.isUsingPrinter() && plugin.getConfig().getCheckSettings().isDesyncBlockPlace() && !this.hasSimilarStack(stack, user.getPlayer().getInventory().getContents()) && user.exceeds(LimitType.BLOCK_PLACE_VL)) {
                            event.setCancelled(true);
                            user.log(CheckType.DESYNC_BLOCK_PLACE);
                            user.kickIf(event.getContext(), plugin.getConfig().getCheckSettings().isKickDesyncBlockPlace());
                        }

                    }
                }
            }
        }
    }

    /**
     * Linear scan that returns true at the first slot isSimilar accepts, and false for an empty
     * array. Empty (null) slots never match because isSimilar rejects nulls.
     */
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

    public boolean isSimilar(ItemStack stack1, ItemStack stack2) {
        if (stack1 != null && stack2 != null) {
            // The amount test is signed: stack1 minus stack2 must be under 3. For example, 5
            // against 3 gives 2 and matches, while 6 against 3 gives 3 and does not. 1 against 64
            // gives -63 and matches, so a placed stack no larger than an inventory stack of the
            // same type always matches it.
            return stack1.getType() == stack2.getType() && stack1.getAmount() - stack2.getAmount() < 3;
        } else {
            return false;
        }
    }
}
