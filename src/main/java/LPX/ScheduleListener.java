package LPX;

/**
 * Schedules the plugin's periodic tasks.
 */
public class ScheduleListener {
    /**
     * Both tasks are scheduled in the constructor, so every new instance schedules them again.
     */
    public ScheduleListener(LPXPlugin plugin) {
        new DelayedEnableTask(plugin).schedule();
        new PeriodicEnableTask(plugin).schedule();
    }
}
