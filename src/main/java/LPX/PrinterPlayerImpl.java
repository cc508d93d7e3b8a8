/*
 * Hands the object to the PipelineInjector on join and leave. It records each hook it installs so
 * uninject can later remove every one from the player's pipeline. Alerts and kicks go through the
 * AlertManager unless silenced is set, while status changes always alert. recentTimes is a rolling
 * window of the last five deltas for averaging. timestamps collects a run of values that stay
 * within 64 of the run's first value.
 */
package LPX;

import com.google.common.collect.Queues;
import com.google.common.collect.Sets;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;

import it.jalvedex.lpx.api.PrinterPlayer;
import it.jalvedex.lpx.api.PrinterStatus;

import java.util.Queue;
import java.util.Set;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.bukkit.entity.Player;

/**
 * Per-player state: limits, pipeline hooks, movement values and timing history.
 */
@Getter
public class PrinterPlayerImpl implements PrinterPlayer {
    /**
     * Static and public, so one value is shared by every instance.
     */
    public static boolean debug = true;

    private final LPXPlugin plugin;
    private final Player player;
    private final long createdAt;
    private final Limits limits;
    private final Set<PipelineHook> hooks;
    /**
     * Holds at most five deltas, oldest first. It has no getter, so it changes only through
     * addRecentTime.
     */
    @Getter(AccessLevel.NONE) private final Queue<Long> recentTimes;
    private final Queue<Long> timestamps;
    @Setter private double velocityX;
    @Setter private double velocityZ;
    @Setter private double deltaX;
    @Setter private double lastZ;
    @Setter private double deltaZ;
    @Setter private double lastX;
    @Setter private boolean silenced;
    @Setter private boolean finished = false;
    /**
     * getPrinterStatus exposes this value. Setting it through the Lombok setter skips the alert
     * that changeStatus sends.
     */
    @Getter(AccessLevel.NONE) @Setter private PrinterStatus status = PrinterStatus.NONE;
    // Times
    @Setter private long lastTeleportTime;
    @Setter private long lastVelocityTime;
    @Setter private long lastAlertTime;
    @Setter private long lastPlaceTime;

    public PrinterPlayerImpl(LPXPlugin plugin, Player player) {
        this.createdAt = Clock.now();
        this.hooks = Sets.newHashSet();
        this.recentTimes = Queues.newArrayDeque();
        this.timestamps = Queues.newArrayDeque();
        this.player = player;
        this.plugin = plugin;
        this.limits = new Limits(plugin);
        // Limits are initialised here, so every instance starts with limits already loaded.
        this.limits.load();
    }

    /**
     * Both methods return lastPlaceTime; the explicit getLastPlaceTime stands in for the one
     * Lombok would generate.
     */
    public long getPlaceTime() {
        return lastPlaceTime;
    }

    public long getLastPlaceTime() {
        return this.lastPlaceTime;
    }

    public boolean exceeds(LimitType type) {
        return this.limits.isExceeded(type);
    }

    public boolean join(PipelineInjector injector) {
        return injector.inject(this);
    }

    public void leave(PipelineInjector injector, boolean quit) {
        injector.uninject(this, quit);
    }

    public void log(String string, Object... objects) {
        // A silenced player produces no alerts; the three overloads differ only in the message
        // type passed on.
        if (silenced) return;
        this.plugin.getAlertManager().alert(this, string, objects);
    }

    public void log(Setting message, Object... objects) {
        if (silenced) return;
        this.plugin.getAlertManager().alert(this, message, objects);
    }

    public void log(CheckType message, Object... objects) {
        if (silenced) return;
        this.plugin.getAlertManager().alert(this, message, objects);
    }

    public void kick(ChannelHandlerContext ctx) {
        if (silenced) return;
        this.plugin.getAlertManager().alert(this, ctx);
    }

    public void kickIf(ChannelHandlerContext ctx, boolean bool) {
        if (bool) kick(ctx);
    }

    @Override
    public boolean isUsingPrinter() {
        // Any status other than NONE counts as using the printer, including MANUAL.
        return this.status != PrinterStatus.NONE;
    }

    @Override
    public void setPrinterMode(boolean printer) {
        // true maps to MANUAL and false to NONE, and either one alerts even when the status is
        // unchanged.
        changeStatus(printer ? PrinterStatus.MANUAL : PrinterStatus.NONE);
    }

    public void changeStatus(PrinterStatus status) {
        this.status = status;
        if (status != PrinterStatus.NONE) {
            this.plugin.getAlertManager().alert(this, "joined printer mode (" + status.name() + ")");
        } else {
            this.plugin.getAlertManager().alert(this, "left printer mode!");
        }
    }

    public void addHook(PipelineHook hook, ChannelPipeline pipeline) {
        this.hooks.add(hook);
        hook.inject(pipeline);
    }

    public void uninject() {
        try {
            // Looks up the player's pipeline with false as the second argument and uninstalls each
            // recorded hook. Any exception is logged as a warning and not rethrown, and the hooks
            // set is not cleared.
            this.plugin.getNmsManager()
                    .getPipeline(this.player, false)
                    .ifPresent(pipeline -> hooks.forEach(hook -> hook.uninstall(pipeline)));
        } catch (Exception e) {
            this.plugin.getLogger().warning(() -> "There was an error while uninjecting " + this.player.getName());
        }
    }

    public void addRecentTime(long delta) {
        // Window of five: when full, the oldest delta is polled before the new one is added.
        if (recentTimes.size() >= 5) recentTimes.poll();
        recentTimes.add(delta);
    }

    public double getAverageTime() {
        // Returns 0.0 until five deltas exist. For example, 10, 20, 30, 40 and 50 give 150/5 =
        // 30.0.
        if (recentTimes.size() < 5) return 0.0;
        long sum = 0L;
        for (long time : recentTimes) sum += time;
        return sum / 5.0D;
    }

    public void recordTimestamp(long timestamp) {
        // Adds without checking when empty or when more than 100 entries exist. Otherwise a value
        // within 64 of the oldest entry extends the run, and any other value restarts it. With
        // head 1000, 1050 is added, while 1100 clears the queue and becomes the new head.
        if (timestamps.isEmpty() || timestamps.size() > 100) {
            timestamps.add(timestamp);
        } else if (Math.abs(timestamps.peek() - timestamp) <= 64L) {
            timestamps.add(timestamp);
        } else {
            timestamps.clear();
            timestamps.add(timestamp);
        }
    }

    public long getFirstTimestamp() {
        // Returns 0 when no timestamp has been recorded.
        return timestamps.isEmpty() ? 0L : timestamps.peek();
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        return this.status;
    }

    /**
     * Decodes a string XOR-ed with a fixed key.
     */
    public static String decode(final String encoded) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < encoded.length(); i++) {
            // XORs each char with this class's key; the same call reverses it.
            stringBuilder.append((char) (encoded.charAt(i) ^ 0x1598));
        }
        return stringBuilder.toString();
    }
}
