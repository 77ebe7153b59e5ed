package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's BukkitScheduler: tasks run on the server's main thread, counted in ticks. */
public interface BukkitScheduler {

    /** Runs the task once, delay ticks from now (0: on the next tick); returns its id. */
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

    /** Runs the task delay ticks from now, then every period ticks; returns its id. */
    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

    void cancelTask(int taskId);

    /** True while the task with this id is running. */
    boolean isCurrentlyRunning(int taskId);
}
