// Stand-in for CraftBukkit's scheduler: sync tasks run in tick() on its caller's thread, async ones on a pool once due.
package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, Task> queued = new ConcurrentHashMap<>(), running = new ConcurrentHashMap<>();
    private final Set<CompletableFuture<?>> started = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Craft Scheduler Thread");
        thread.setDaemon(true);
        return thread;
    });
    private volatile long currentTick;

    private final class Task implements BukkitTask {
        private final int id = ids.incrementAndGet();
        private final Plugin owner;
        private final Runnable runnable;
        private final boolean sync;
        private final long period;
        private long nextRun;

        private Task(Plugin owner, Runnable runnable, boolean sync, long nextRun, long period) {
            this.owner = owner;
            this.runnable = runnable;
            this.sync = sync;
            this.nextRun = nextRun;
            this.period = period;
        }

        private void run() {
            running.put(id, this);
            try {
                runnable.run();
            } catch (Throwable t) {
                owner.getLogger().log(Level.WARNING, "Plugin " + owner.getName() + " generated an exception while executing task " + id, t);
            } finally {
                running.remove(id);
            }
        }
    }

    // A delay below one tick still waits for the next tick; period 0 means once.
    private Task schedule(Plugin plugin, Runnable runnable, boolean sync, long delay, long period) {
        // CraftBukkit throws IllegalPluginAccessException here; this stub throws
        // IllegalStateException, so a catch written for one does not match the other.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        Task task = new Task(plugin, runnable, sync, currentTick + Math.max(delay, 1), period);
        queued.put(task.id, task);
        return task;
    }

    // Advances one tick: due tasks start in the order they were scheduled; sync ones run here, async ones on the pool.
    public synchronized void tick() {
        long now = ++currentTick;
        List<Task> due = new ArrayList<>(queued.values());
        due.removeIf(task -> task.nextRun > now);
        due.sort(Comparator.comparingInt(task -> task.id));
        for (Task task : due) {
            if (!queued.containsKey(task.id)) continue; // cancelled by a task run earlier in this tick
            if (task.period > 0) task.nextRun = now + task.period;
            else queued.remove(task.id);
            if (task.sync) {
                task.run();
            } else {
                CompletableFuture<Void> future = CompletableFuture.runAsync(task::run, pool);
                started.add(future);
                future.whenComplete((result, error) -> started.remove(future));
            }
        }
    }

    // Waits until every async task started so far has finished.
    public void awaitAsync() {
        for (CompletableFuture<?> future : new ArrayList<>(started)) {
            try {
                future.get(30, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new IllegalStateException("An async task did not finish", e);
            }
        }
    }

    public void cancelTasks(Plugin plugin) {
        queued.values().removeIf(task -> task.owner == plugin);
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, true, 0, 0);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(plugin, task, false, 0, 0);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, true, delay, 0);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, false, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // Any period below 1, negative ones included, becomes 1, so the task repeats every tick;
        // CraftBukkit turns 0 into 1 but anything below -1 into -1, which runs it only once.
        return schedule(plugin, task, true, delay, Math.max(period, 1));
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, false, delay, Math.max(period, 1));
    }

    @Override
    public void cancelTask(int taskId) {
        queued.remove(taskId);
    }

    @Override
    public boolean isCurrentlyRunning(int taskId) {
        return running.containsKey(taskId);
    }

    @Override
    public boolean isQueued(int taskId) {
        return queued.containsKey(taskId);
    }
}
