package LPX;

import org.bukkit.scheduler.BukkitTask;

/**
 * Base of the plugin's scheduled tasks; schedule() hands the task to the scheduler.
 */
public abstract class Task extends PluginComponent implements Runnable {
    protected Task(LPXPlugin plugin) {
        super(plugin);
    }

    /**
     * Returns the handle the scheduler gives back, through which the task can be cancelled.
     */
    public abstract BukkitTask schedule();
}
