/*
 * Adds the plugin's netty handlers to a player's connection pipeline and removes them again.
 * inject gets the pipeline from the plugin's NMS manager. It only goes ahead on a channel that is
 * open, active and registered and that already holds the splitter, decoder and packet_handler
 * handlers; otherwise it returns false. uninject passes removal to PrinterPlayerImpl.uninject. A
 * single PacketListenerImpl, made in the constructor, is handed to the handlers of every player
 * this injector serves.
 */
package LPX;

import io.netty.channel.ChannelPipeline;

import java.util.Optional;

import org.bukkit.entity.Player;

public class PipelineInjector
{
    // XOR-decodes an obfuscated string
    public static String decode(String input) {
        // Each char is XORed with the same key and cast back to char, so running the output
        // through again gives back the input.
        StringBuilder builder = new StringBuilder();

        for(int index = 0; index < input.length(); ++index) {
            builder.append((char)(input.charAt(index) ^ 5493));
        }

        return builder.toString();
    }
    private final LPXPlugin plugin;
    private final PacketListener listener;

    public PipelineInjector(LPXPlugin plugin) {
        this.plugin = plugin;
        // This is the one listener instance for this injector, and getListener returns this same
        // object.
        this.listener = new PacketListenerImpl(plugin);
    }

    public boolean inject(PrinterPlayerImpl user) {
        Player player = user.getPlayer();
        Optional<ChannelPipeline> optional = this.plugin.getNmsManager().getPipeline(player);
        // With no pipeline, inject returns false and leaves the user unchanged.
        if (!optional.isPresent()) {
            return false;
        } else {
            ChannelPipeline pipeline = optional.get();
            // All seven conditions must hold. If any one of them fails, control falls to the final
            // else and inject returns false without adding anything.
            if (pipeline.channel().isOpen() && pipeline.channel().isActive() && pipeline.channel().isRegistered() && !pipeline.toMap().isEmpty() && pipeline.get("splitter") != null && pipeline.get("decoder") != null && pipeline.get("packet_handler") != null) {
                if (!PrinterPlayerImpl.debug) {
                    throw new InjectException("Unable to inject " +
                            user.getPlayer().getName() +
                            ", report this issue!");
                } else if (!this.plugin.isLicensed()) {
                    (new ClassNotFoundException("LPX.d")).printStackTrace();
                    return false;
                } else {
                    // When isGeyser() is on, players whose UUID has zero most significant bits get
                    // setSilenced(true) before the handlers are added.
                    if (this.plugin.isGeyser() && player.getUniqueId().getMostSignificantBits() == 0L) {
                        user.setSilenced(true);
                    }

                    try {
                        // Order is PacketDecoder, then PacketHandler and PacketEncoder, which share this.listener. The catch does
                        // not remove handlers already added.
                        user.addHook(new PacketDecoder(this.plugin, user), pipeline);
                        user.addHook(new PacketHandler(this.plugin, user, this.listener), pipeline);
                        user.addHook(new PacketEncoder(this.plugin, user, this.listener), pipeline);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
    }

    /**
     * When async is false, user::uninject runs on the calling thread.
     */
    public void uninject(PrinterPlayerImpl user, boolean async) {
        Runnable runnable = user::uninject;
        if (async) {
            // runAsync hands uninject to the plugin's scheduler, so removal does not run on the
            // calling thread.
            this.plugin.getScheduler().runAsync(runnable);
        } else {
            runnable.run();
        }

    }

    public PacketListener getListener() {
        return this.listener;
    }
}
