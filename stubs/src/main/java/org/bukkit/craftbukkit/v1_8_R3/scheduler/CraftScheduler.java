// Stand-in for the game server's scheduler.
package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the game server's scheduler: sync tasks run on the server's ticks. Each tick() first
 * advances the tick count, then runs every task due by then, earliest due first, then by id.
 */
public final class CraftScheduler implements BukkitScheduler {

    private static final class Task {
        final int id;
        final Runnable runnable;
        final long period;
        long next;

        Task(int id, Runnable runnable, long next, long period) {
            this.id = id;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
    private int lastId;
    private long currentTick;
    private volatile int running;

    @Override
    public synchronized int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, 0);
    }

    @Override
    public synchronized int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, Math.max(1, period));
    }

    private int add(Plugin plugin, Runnable task, long delay, long period) {
        if (plugin == null || task == null) {
            throw new IllegalArgumentException("Plugin and task must not be null");
        }
        int id = ++lastId;
        tasks.put(id, new Task(id, task, currentTick + Math.max(0, delay), period));
        return id;
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    @Override
    public boolean isCurrentlyRunning(int taskId) {
        return taskId != 0 && running == taskId;
    }

    /** Ticks run so far. */
    public synchronized long getCurrentTick() {
        return currentTick;
    }

    /** Number of tasks still scheduled. */
    public synchronized int getPendingCount() {
        return tasks.size();
    }

    /** One server tick: runs the tasks due, in order; a task that throws is reported and the others run. */
    public synchronized void tick() {
        currentTick++;
        List<Task> due = new ArrayList<Task>();
        for (Task t : tasks.values()) {
            if (t.next <= currentTick) {
                due.add(t);
            }
        }
        Collections.sort(due, new Comparator<Task>() {
            @Override
            public int compare(Task a, Task b) {
                return a.next != b.next ? Long.compare(a.next, b.next) : Integer.compare(a.id, b.id);
            }
        });
        for (Task t : due) {
            if (tasks.get(t.id) != t) {
                continue; // cancelled by a task run before it in this tick
            }
            if (t.period > 0) {
                t.next = currentTick + t.period;
            } else {
                tasks.remove(t.id);
            }
            running = t.id;
            try {
                t.runnable.run();
            } catch (Throwable e) {
                System.err.println("Task " + t.id + " failed on tick " + currentTick);
                e.printStackTrace();
            } finally {
                running = 0;
            }
        }
    }

    /** Drops every task (the server does this when it stops). */
    public synchronized void cancelAllTasks() {
        tasks.clear();
    }
}
