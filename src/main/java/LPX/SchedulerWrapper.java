/*
 * A thin wrapper that runs tasks on the Bukkit scheduler under this plugin. Delays and periods are
 * in server ticks, as Bukkit defines them. The scheduler field is null until load() runs, so every
 * run, cancel and isRunning call depends on load() having been called first.
 */
package LPX;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * The schedulerwrapper which has the purpose of creating scheduled tasks.
 */
public class SchedulerWrapper extends Manager {

    private BukkitScheduler scheduler;
    private JavaPlugin plugin;

    public BukkitTask runSync(Runnable task) {
        return scheduler.runTask(plugin, task);
    }

    public BukkitTask runAsync(Runnable task) {
        return scheduler.runTaskAsynchronously(plugin, task);
    }

    public BukkitTask runLater(Runnable task, long delay) {
        return scheduler.runTaskLater(plugin, task, delay);
    }

    public BukkitTask runLaterAsync(Runnable task, long delay) {
        return scheduler.runTaskLaterAsynchronously(plugin, task, delay);
    }

    public BukkitTask runTimer(Runnable task, long delay, long period) {
        return scheduler.runTaskTimer(plugin, task, delay, period);
    }

    public BukkitTask runTimerAsync(Runnable task, long delay, long period) {
        return scheduler.runTaskTimerAsynchronously(plugin, task, delay, period);
    }

    public void cancel(int id) {
        scheduler.cancelTask(id);
    }

    /**
     * Counts a task as running while it executes or while it is still queued.
     */
    public boolean isRunning(int id) {
        return scheduler.isCurrentlyRunning(id) || scheduler.isQueued(id);
    }

    @Override
    public void load() {

        scheduler = plugin.getServer().getScheduler();
    }

    public SchedulerWrapper(LPXPlugin core) {
        super(core);
        plugin = core.getPlugin();
    }

    /**
     * XORs every char with 1501. Doing it twice gives back the input.
     */
    public static String xor(String value) {
        java.lang.StringBuilder sb = new StringBuilder();
        for(int i = 0; i < value.length(); i++) {
            sb.append((char)(value.charAt(i) ^ 1501));
        }
        return sb.toString();
    }
}
