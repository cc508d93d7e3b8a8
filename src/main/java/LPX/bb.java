package LPX;

import org.bukkit.scheduler.BukkitTask;

/**
 * Base of the plugin's scheduled tasks; schedule() hands the task to the scheduler.
 */
public abstract class bb extends aX implements Runnable {
    protected bb(a plugin) {
        super(plugin);
    }

    public abstract BukkitTask schedule();
}
