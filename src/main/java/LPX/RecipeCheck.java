/*
 * Rate-limits recipe packets. When the user's RECIPE limit reports exceeded, the packet is
 * cancelled and logged under MAX_RECIPE, and the user is kicked only when kick-recipe is enabled
 * in CheckSettings.
 */
package LPX;

public class RecipeCheck extends Check
{
    // XOR-decodes an obfuscated string
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < input.length(); ++index) {
            builder.append((char)(input.charAt(index) ^ 2460));
        }

        return builder.toString();
    }

    public RecipeCheck(LPXPlugin plugin) {
        super(plugin);
    }

    public void handle(PacketEvent event) {
        PrinterPlayerImpl user = event.getUser();
        if (user.exceeds(LimitType.RECIPE)) {
            event.setCancelled(true);
            user.log(Setting.MAX_RECIPE);
            user.kickIf(event.getContext(), plugin.getConfig().getCheckSettings().isKickRecipe());
        }

    }
}
