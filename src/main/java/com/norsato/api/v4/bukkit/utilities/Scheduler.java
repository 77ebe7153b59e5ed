/*
 * Wraps the Bukkit main-thread scheduler in ScheduledTask handles for three kinds of task:
 * one-shot delayed, repeating, and repeating with a time limit. Every overload ends in one of
 * three Plugin-taking methods that build a BukkitTask, which hands the work to Bukkit inside its
 * constructor. Overloads without a Plugin use api.plugin cast to BukkitAPI. TimeUnit overloads
 * convert through toTicks first.
 */
package com.norsato.api.v4.bukkit.utilities;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.bukkit.BukkitAPI;
import com.norsato.api.v4.utilities.jScheduler;
import com.norsato.api.v4.utilities.scheduler.ScheduledTask;

import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public final class Scheduler extends jScheduler {

	public Scheduler(API api) {
		super(api);
	}
	
	/**
	 * timeout is in server ticks, and Bukkit receives the task while the returned handle is being
	 * constructed, so there is no separate start call.
	 */
	public ScheduledTask schedule_sync_delayed(Plugin plugin, Runnable task, long timeout) {
		return new BukkitTask(plugin, task, TYPE_DELAYED, timeout, null, null);
	}

	public ScheduledTask schedule_sync_delayed(Plugin plugin, Runnable task, long timeout, TimeUnit timeunit) {
		return schedule_sync_delayed(plugin, task, toTicks(timeout,timeunit));
	}

	/**
	 * Uses the API's own plugin as owner; the cast throws ClassCastException if api.plugin is not
	 * a BukkitAPI.
	 */
	public ScheduledTask schedule_sync_delayed(Runnable task, long timeout) {
		return schedule_sync_delayed((BukkitAPI) api.plugin, task, timeout);
	}

	public ScheduledTask schedule_sync_delayed(Runnable task, long timeout, TimeUnit timeunit) {
		return schedule_sync_delayed((BukkitAPI) api.plugin, task, timeout, timeunit);
	}

	public ScheduledTask schedule_sync_repeating(Plugin plugin, Runnable task, long delay, long interval) {
		return new BukkitTask(plugin, task, TYPE_REPEATING, delay, interval, null);
	}

	public ScheduledTask schedule_sync_repeating(Plugin plugin, Runnable task, long delay, TimeUnit delayunit, long interval, TimeUnit intervalunit) {
		return schedule_sync_repeating(plugin, task, toTicks(delay,delayunit), toTicks(interval,intervalunit));
	}

	/**
	 * interval serves as both delay and period, so the first run waits a full interval: interval
	 * 40 runs first after 40 ticks, then every 40 ticks.
	 */
	public ScheduledTask schedule_sync_repeating(Plugin plugin, Runnable task, long interval) {
		return schedule_sync_repeating(plugin, task, interval, interval);
	}

	public ScheduledTask schedule_sync_repeating(Plugin plugin, Runnable task, long interval, TimeUnit timeunit) {
		return schedule_sync_repeating(plugin, task, toTicks(interval, timeunit));
	}

	public ScheduledTask schedule_sync_repeating(Runnable task, long delay, long interval) {
		return schedule_sync_repeating((BukkitAPI) api.plugin, task, delay, interval);
	}

	public ScheduledTask schedule_sync_repeating(Runnable task, long delay, TimeUnit delayunit, long interval, TimeUnit intervalunit) {
		return schedule_sync_repeating((BukkitAPI) api.plugin, task, toTicks(delay, delayunit), toTicks(interval, intervalunit));
	}

	public ScheduledTask schedule_sync_repeating(Runnable task, long interval) {
		return schedule_sync_repeating((BukkitAPI) api.plugin, task, interval, interval);
	}

	public ScheduledTask schedule_sync_repeating(Runnable task, long interval, TimeUnit timeunit) {
		return schedule_sync_repeating((BukkitAPI) api.plugin, task, toTicks(interval, timeunit));
	}

	/**
	 * limit counts ticks from scheduling, not runs: a side task fires after limit ticks and
	 * cancels the repeating one.
	 */
	public ScheduledTask schedule_sync_limited_repeating(Plugin plugin, Runnable task, long delay, long interval, long limit) {
		return new BukkitTask(plugin, task, TYPE_REPEATING_LIMITED, delay, interval, limit);
	}

	/**
	 * All three durations pass through toTicks, so each unit must be SECONDS or coarser; 2
	 * SECONDS, 1 SECONDS and 1 MINUTES become 40, 20 and 1200 ticks.
	 */
	public ScheduledTask schedule_sync_limited_repeating(Plugin plugin, Runnable task, long delay, TimeUnit delayunit, long interval, TimeUnit intervalunit, long limit, TimeUnit limitunit) {
		return schedule_sync_limited_repeating(plugin, task, toTicks(delay, delayunit), toTicks(interval, intervalunit), toTicks(limit, limitunit));
	}

	public ScheduledTask schedule_sync_limited_repeating(Plugin plugin, Runnable task, long interval, long limit) {
		return schedule_sync_limited_repeating(plugin, task, interval, interval, limit);
	}

	public ScheduledTask schedule_sync_limited_repeating(Plugin plugin, Runnable task, long interval, TimeUnit intervalunit, long limit, TimeUnit limitunit) {
		return schedule_sync_limited_repeating(plugin, task, toTicks(interval, intervalunit), toTicks(limit, limitunit));
	}

	public ScheduledTask schedule_sync_limited_repeating(Runnable task, long delay, long interval, long limit) {
		return schedule_sync_limited_repeating((BukkitAPI) api.plugin, task, delay, interval, limit);
	}

	public ScheduledTask schedule_sync_limited_repeating(Runnable task, long delay, TimeUnit delayunit, long interval, TimeUnit intervalunit, long limit, TimeUnit limitunit) {
		return schedule_sync_limited_repeating((BukkitAPI) api.plugin, task, toTicks(delay, delayunit), toTicks(interval, intervalunit), toTicks(limit, limitunit));
	}

	public ScheduledTask schedule_sync_limited_repeating(Runnable task, long interval, long limit) {
		return schedule_sync_limited_repeating((BukkitAPI) api.plugin, task, interval, interval, limit);
	}

	public ScheduledTask schedule_sync_limited_repeating(Runnable task, long interval, TimeUnit intervalunit, long limit, TimeUnit limitunit) {
		return schedule_sync_limited_repeating((BukkitAPI) api.plugin, task, toTicks(interval, intervalunit), toTicks(limit, limitunit));
	}
	
	/**
	 * Task backed by the Bukkit scheduler; type 0 is delayed,
	 * 1 is repeating and 2 is repeating until the limit has passed
	 */
	private static class BukkitTask implements ScheduledTask
	{
		/**
		 * Bukkit id of the scheduled runnable, used by cancel, isAlive and the limit task's
		 * lambda.
		 */
		public final int task;
		/**
		 * Id of the cancelling side task; it is set only for the limited type and stays 0
		 * otherwise.
		 */
		private int side;

		/**
		 * interval and limit are boxed so delayed tasks can pass null; the repeating branches
		 * unbox them, so they must be non-null there.
		 */
		public BukkitTask(Plugin plugin, Runnable task, int type, long delay, Long interval, Long limit) {
			if (type == TYPE_DELAYED){
				this.task = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, task, delay);
			}else if (type == TYPE_REPEATING){
				this.task = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, task, delay, interval);
			}else if (type == TYPE_REPEATING_LIMITED){
				this.task = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, task, delay, interval);
				// The lambda reads this.task when it runs, after the constructor has assigned it,
				// and cancels only the repeating task.
				this.side = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> Bukkit.getScheduler().cancelTask(this.task), limit);
			}else{
				throw new IllegalArgumentException("Unknown/Illegal type " + type);
			}
		}

		@Override
		public void cancel() {
			// Cancelling both ids means a limited task leaves behind neither the repeating runs
			// nor its timed cancel.
			Bukkit.getScheduler().cancelTask(side);
			Bukkit.getScheduler().cancelTask(task);
		}

		@Override
		public boolean isAlive() {
			// Reports Bukkit's isCurrentlyRunning for the main task id; the side task is not
			// consulted.
			return Bukkit.getScheduler().isCurrentlyRunning(task);
		}
	}
	
	/**
	 * Convert a time in the given unit to ticks
	 */
	private final long toTicks(long time, TimeUnit timeunit) {
		// Each branch multiplies by 20 ticks per second, so 3 HOURS gives 3 * 20 * 60 * 60 =
		// 216000 ticks; finer units such as MILLISECONDS throw IllegalArgumentException.
		if (timeunit == TimeUnit.SECONDS)
			return time * 20;
		else if (timeunit == TimeUnit.MINUTES)
			return time * 20 * 60;
		else if (timeunit == TimeUnit.HOURS)
			return time * 20 * 60 * 60;
		else if (timeunit == TimeUnit.DAYS)
			return time * 20 * 60 * 60 * 24;
		else
			throw new IllegalArgumentException("Unsupported timeunit " + timeunit + " !");
	}
}
