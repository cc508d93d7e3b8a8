package LPX;

/**
 * Schedules the plugin's periodic tasks.
 */
public class ScheduleListener {
    public ScheduleListener(a plugin) {
        new DelayedEnableTask(plugin).schedule();
        new PeriodicEnableTask(plugin).schedule();
    }
}
