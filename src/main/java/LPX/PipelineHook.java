package LPX;

import io.netty.channel.ChannelPipeline;

/**
 * A netty handler that PrinterPlayerImpl adds to and removes from its player's pipeline by name.
 */
public interface PipelineHook {
    String getName();

    void inject(ChannelPipeline pipeline);

    default void uninstall(ChannelPipeline pipeline) {
        // The lookup comes first because netty's remove by name throws when no such handler
        // exists.
        if (pipeline.get(getName()) != null) pipeline.remove(getName());
    }
}
