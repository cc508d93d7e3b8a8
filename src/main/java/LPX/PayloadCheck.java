package LPX;

import com.google.common.base.Charsets;

import java.util.Map;

import net.minecraft.server.v1_8_R3.PacketPlayInCustomPayload;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;

public class PayloadCheck extends Check
{
    // XOR-decodes an obfuscated string
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < input.length(); ++index) {
            builder.append((char)(input.charAt(index) ^ 5395));
        }

        return builder.toString();
    }

    public PayloadCheck(LPXPlugin plugin) {
        super(plugin);
    }

    public void handle(PacketEvent event) {
        PrinterPlayerImpl user = event.騫();
        Map fields = event.騫_4().䋒();
        if (fields.isEmpty()) {
            event.setCancelled(true);
        } else {
            String channel = (String)fields.values().iterator().next();
            if (channel != null && !channel.isEmpty()) {
                if (channel.equals("BungeeCord")) {
                    return;
                }

                if (user.騫(LimitType.PAYLOAD)) {
                    if (user.騫(LimitType.PAYLOAD_VL)) {
                        event.setCancelled(true);
                        user.騫(Setting.MAX_PAYLOAD);
                        user.騫(event.騫_3());
                    }
                } else {
                    String registeredChannel;
                    if (channel.equals("REGISTER") && LPXPlugin.騫_22() == ServerVersion.V1_8) {
                        PacketPlayInCustomPayload payload = (PacketPlayInCustomPayload)event.騫_4().騫_4();
                        String[] registeredChannels = payload.b().toString(Charsets.UTF_8).split("\u0000");
                        String[] channels = registeredChannels;
                        int length = registeredChannels.length;

                        for(int index = 0; index < length; ++index) {
                            registeredChannel = channels[index];

                            try {
                                CraftPlayer.class.getMethod("addChannel", String.class).invoke(event.騫().getPlayer(), registeredChannel);
                            } catch (Exception e) {
                                event.setCancelled(true);
                                user.騫(CheckType.MAX_CHANNELS);
                                user.騫(event.騫_3());
                                return;
                            }
                        }

                        event.setCancelled(true);
                    } else {
                        if (Clock.騫(user.getCreatedAt()) > 騫.騫_11().騫_4().㴟() && channel.startsWith("MC|B") && user.騫(LimitType.VANILLA_PAYLOAD)) {
                            event.setCancelled(true);
                            user.騫(Setting.MAX_VANILLA_PAYLOAD);
                            user.騫(event.騫_3());
                        } else if (channel.endsWith("BEdit") || channel.endsWith("BSign")) {
                            ItemStack itemInMainHand = user.getPlayer().getInventory().getItemInHand();
                            if (itemInMainHand == null || !itemInMainHand.getType().name().contains("QUILL") && !itemInMainHand.getType().name().contains("WRITABLE")) {
                                event.setCancelled(true);
                                user.騫("sent a CustomPayload without any book");
                                user.騫(event.騫_3());
                            }
                        }

                    }
                }
            } else {
                event.setCancelled(true);
                user.騫("sent an empty CustomPayload.");
            }
        }
    }
}
