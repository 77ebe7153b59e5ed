/*
 * Runs delayed, repeating and time-limited repeating tasks on one background thread, which the
 * constructor creates through the thread utility and starts at once. The schedule_ methods convert
 * times to milliseconds and wrap the runnable in a Task with an absolute due time. They add it to
 * the shared list and return it as a handle whose cancel() marks it dead. The thread loops while
 * the thread utility allows it: each pass lets every task in a snapshot decide whether it is due,
 * then drops the dead ones.
 */
package com.norsato.api.v4.utilities;

import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.utilities.scheduler.ScheduledTask;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public abstract class jScheduler extends aUtil {
	
	protected final static int TYPE_DELAYED = 0b00000000;
	protected final static int TYPE_REPEATING = 0b00000001;
	protected final static int TYPE_REPEATING_LIMITED = 0b00000010;
	protected final static int TYPE_DEAD = 0b00000011;
	
	/** Written by the scheduling threads while the scheduler thread copies it, so thread-safe. */
	private final List<Task> tasks = new CopyOnWriteArrayList<>();
	private final Thread thread;
	
	protected jScheduler(jAPI api) {
		super(api);
		// The qualified call reaches the outer private run(); an unqualified run() here would call
		// the Runnable's own method.
		thread = api.util_thread().create(new Runnable() {
			@Override public void run() {
				jScheduler.this.run();
			}
		});
		thread.start();
	}
	
	private final void run() {
		while (api.util_thread().mayRun()) {
			// The loop sleeps 1 ms only while there are no tasks; with tasks present it ticks
			// again at once, so due times are checked continually.
			if (tasks.isEmpty()) {
				try {
					Thread.sleep(1);
				} catch (Exception e) {
				}
			} else {
				tick();
			}
		}
	}
	
	private final void tick() {
		// Iterating over a copy means tasks added by other threads during a pass are first seen on
		// the next pass, and removing dead tasks does not disturb this loop.
		for (Task task : new LinkedList<Task>(tasks)) {
			try {
				task.run();
				if (task.type == TYPE_DEAD) {
					tasks.remove(task);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public ScheduledTask schedule_delayed(Runnable runnable, long delay) {
		final Task task = new Task(runnable, TYPE_DELAYED, System.currentTimeMillis() + delay, -1, -1);
		tasks.add(task);
		return task;
	}
	
	public ScheduledTask schedule_delayed(Runnable runnable, long delay, TimeUnit timeunit) {
		return schedule_delayed(runnable, toMillis(delay, timeunit));
	}
	
	public ScheduledTask schedule_repeating(Runnable runnable, long delay, long interval) {
		final Task task = new Task(runnable, TYPE_REPEATING, System.currentTimeMillis() + delay, interval, -1);
		tasks.add(task);
		return task;
	}
	
	public ScheduledTask schedule_repeating(Runnable runnable, long interval) {
		return schedule_repeating(runnable, interval, interval);
	}
	
	public ScheduledTask schedule_repeating(Runnable runnable, long delay, TimeUnit delayunit, long interval, TimeUnit intervalunit) {
		return schedule_repeating(runnable, toMillis(delay, delayunit), toMillis(interval, intervalunit));
	}
	
	public ScheduledTask schedule_repeating(Runnable runnable, long interval, TimeUnit intervalunit) {
		return schedule_repeating(runnable, toMillis(interval, intervalunit));
	}
	
	public ScheduledTask schedule_limited_repeating(Runnable runnable, long delay, long interval, long duration) {
		final Task task = new Task(runnable, TYPE_REPEATING_LIMITED, System.currentTimeMillis() + delay, interval, duration);
		tasks.add(task);
		return task;
	}
	
	public ScheduledTask schedule_limited_repeating(Runnable runnable, long interval, long duration) {
		return schedule_limited_repeating(runnable, interval, interval, duration);
	}
	
	public ScheduledTask schedule_limited_repeating(Runnable runnable, long delay, TimeUnit delayunit, long interval, TimeUnit intervalunit, long duration, TimeUnit durationunit) {
		return schedule_limited_repeating(runnable, toMillis(delay, delayunit), toMillis(interval, intervalunit), toMillis(duration, durationunit));
	}
	
	public ScheduledTask schedule_limited_repeating(Runnable runnable, long interval, TimeUnit intervalunit, long duration, TimeUnit durationunit) {
		return schedule_limited_repeating(runnable, toMillis(interval, intervalunit), toMillis(duration, durationunit));
	}
	
	private static class Task implements ScheduledTask {
		
		public final Runnable task;
		/**
		 * Volatile because cancel() may be called by any thread holding the handle while the
		 * scheduler thread reads the state.
		 */
		public volatile int type;
		private long next, interval, duration;
		
		public Task(Runnable task, int type, long next, long interval, long duration) {
			this.task = task;
			this.type = type;
			this.next = next;
			this.interval = interval;
			// The end time counts from scheduling, not from the first run: delay 1000, interval
			// 500 and duration 3000 give runs near +1000, +1500, +2000, +2500 and +3000 ms, and
			// then run() cancels the task. For other types duration is -1 and goes unused.
			this.duration = System.currentTimeMillis() + duration;
		}
		
		@Override public void cancel() {
			type = TYPE_DEAD;
		}
		
		@Override public boolean isAlive() {
			return (type == TYPE_DEAD ? false : true);
		}
		
		private final void run() {
			if (type == TYPE_DEAD || next > System.currentTimeMillis()) {
				return;
			}
			if (type == TYPE_REPEATING_LIMITED && (duration < System.currentTimeMillis())) {
				cancel();
				return;
			}
			try {
				task.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (type == TYPE_DELAYED) {
				cancel();
			} else if (type == TYPE_REPEATING || type == TYPE_REPEATING_LIMITED) {
				// Advancing from the previous due time rather than from now keeps a late task on
				// its original rhythm, so it runs on consecutive ticks until it catches up.
				next += interval;
			} else {
				cancel();
			}
		}
		
	}
	
	/**
	 * Only milliseconds, seconds, minutes, hours and days are handled; for example, 2 MINUTES
	 * gives 2*1000*60 = 120000, and any other unit throws IllegalArgumentException.
	 */
	private final long toMillis(long time, TimeUnit unit) {
		if (unit == TimeUnit.MILLISECONDS) {
			return time;
		} else if (unit == TimeUnit.SECONDS) {
			return time*1000;
		} else if (unit == TimeUnit.MINUTES) {
			return time*1000*60;
		} else if (unit == TimeUnit.HOURS) {
			return time*1000*60*60;
		} else if (unit == TimeUnit.DAYS) {
			return time*1000*60*60*24;
		} else {
			throw new IllegalArgumentException("Unsupported timeunit " + unit + " !");
		}
	}
	
}
