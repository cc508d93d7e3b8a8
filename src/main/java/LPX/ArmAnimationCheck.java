/*
 * Cancels and logs an arm-animation packet once the sender exceeds both the ARM_ANIMATION and
 * ARM_ANIMATION_VL limits, unless they are using the printer; the kick is left to kickIf, with
 * isKickArmAnimation() as its condition.
 */
package LPX;

public class ArmAnimationCheck extends Check {
    // XOR-decodes an obfuscated string
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < input.length(); ++index) {
            builder.append((char)(input.charAt(index) ^ 2968));
        }

        return builder.toString();
    }

    public ArmAnimationCheck(LPXPlugin plugin) {
        super(plugin);
    }

    public void handle(PacketEvent event) {
        PrinterPlayerImpl user = event.getUser();
        // Because && short-circuits, ARM_ANIMATION_VL is only asked about once ARM_ANIMATION is
        // already exceeded.
        if (!user.isUsingPrinter() && user.exceeds(LimitType.ARM_ANIMATION) && user.exceeds(LimitType.ARM_ANIMATION_VL)) {
            event.setCancelled(true);
            user.log(Setting.MAX_ARM_ANIMATION);
            user.kickIf(event.getContext(), plugin.getConfig().getCheckSettings().isKickArmAnimation());
        }

    }
}
