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
        PrinterPlayerImpl user = event.getUser();
        Map<String, String> fields = event.getPacket().getStringFields();
        if (fields.isEmpty()) {
            event.setCancelled(true);
        } else {
            String channel = fields.values().iterator().next();
            if (channel != null && !channel.isEmpty()) {
                if (channel.equals("BungeeCord")) {
                    return;
                }

                if (user.exceeds(LimitType.PAYLOAD)) {
                    if (user.exceeds(LimitType.PAYLOAD_VL)) {
                        event.setCancelled(true);
                        user.log(Setting.MAX_PAYLOAD);
                        user.kick(event.getContext());
                    }
                } else {
                    String registeredChannel;
                    if (channel.equals("REGISTER") && LPXPlugin.getVersion() == ServerVersion.V1_8) {
                        PacketPlayInCustomPayload payload = (PacketPlayInCustomPayload)event.getPacket().getPacket();
                        String[] registeredChannels = payload.b().toString(Charsets.UTF_8).split("\u0000");
                        String[] channels = registeredChannels;
                        int length = registeredChannels.length;

                        for(int index = 0; index < length; ++index) {
                            registeredChannel = channels[index];

                            try {
                                CraftPlayer.class.getMethod("addChannel", String.class).invoke(event.getUser().getPlayer(), registeredChannel);
                            } catch (Exception e) {
                                event.setCancelled(true);
                                user.log(CheckType.MAX_CHANNELS);
                                user.kick(event.getContext());
                                return;
                            }
                        }

                        event.setCancelled(true);
                    } else {
                        if (Clock.since(user.getCreatedAt()) > plugin.getConfig().getCheckSettings().getStartDelayPayload() && channel.startsWith("MC|B") && user.exceeds(LimitType.VANILLA_PAYLOAD)) {
                            event.setCancelled(true);
                            user.log(Setting.MAX_VANILLA_PAYLOAD);
                            user.kick(event.getContext());
                        } else if (channel.endsWith("BEdit") || channel.endsWith("BSign")) {
                            ItemStack itemInMainHand = user.getPlayer().getInventory().getItemInHand();
                            if (itemInMainHand == null || !itemInMainHand.getType().name().contains("QUILL") && !itemInMainHand.getType().name().contains("WRITABLE")) {
                                event.setCancelled(true);
                                user.log("sent a CustomPayload without any book");
                                user.kick(event.getContext());
                            }
                        }

                    }
                }
            } else {
                event.setCancelled(true);
                user.log("sent an empty CustomPayload.");
            }
        }
    }
}
