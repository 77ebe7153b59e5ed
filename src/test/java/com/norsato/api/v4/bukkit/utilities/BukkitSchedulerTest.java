/*
 * Schedules sync tasks through API.scheduler and ticks the test server forward, each task noting
 * the tick it ran on. The tests cover delayed, repeating and limited repeating tasks given in
 * ticks or in TimeUnits, cancelling, and the refusal of milliseconds.
 */
package com.norsato.api.v4.bukkit.utilities;

import static org.junit.Assert.*;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.bukkit.PluginTestBase;
import com.norsato.api.v4.utilities.scheduler.ScheduledTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** B8: sync tasks run on the server's ticks, counted in ticks or converted from a TimeUnit. */
public class BukkitSchedulerTest extends PluginTestBase {

    /** A task that notes the tick it runs on. */
    private Runnable noting(final List<Long> ticks) {
        return () -> ticks.add(server.getScheduler().getCurrentTick());
    }

    /**
     * Ticks until the current tick reaches the target, returning at once if it already has.
     */
    private void tickUntil(long tick) {
        while (server.getScheduler().getCurrentTick() < tick) {
            server.tick();
        }
    }

    @Test
    public void delayed() {
        List<Long> inTicks = new ArrayList<Long>(), inSeconds = new ArrayList<Long>();
        API.scheduler.schedule_sync_delayed(noting(inTicks), 3);
        // One second converts to 20 ticks, so this task runs at tick 20.
        API.scheduler.schedule_sync_delayed(noting(inSeconds), 1, TimeUnit.SECONDS);
        tickUntil(50);
        assertEquals(Arrays.asList(3L), inTicks);
        assertEquals(Arrays.asList(20L), inSeconds);
    }

    @Test
    public void repeatingUntilCancelled() {
        List<Long> inTicks = new ArrayList<Long>(), inSeconds = new ArrayList<Long>();
        // First run at tick 2, then every 5: 2, 7, 12; cancelling right after tick 12 stops the
        // rest.
        ScheduledTask task = API.scheduler.schedule_sync_repeating(noting(inTicks), 2, 5);
        // It runs at 20 and 40 by tick 45, so the one second serves as both first delay and
        // period.
        API.scheduler.schedule_sync_repeating(noting(inSeconds), 1, TimeUnit.SECONDS);
        tickUntil(12);
        task.cancel();
        tickUntil(45);
        assertEquals(Arrays.asList(2L, 7L, 12L), inTicks);
        assertEquals(Arrays.asList(20L, 40L), inSeconds);
    }

    @Test
    public void limitedRepeating() {
        List<Long> inTicks = new ArrayList<Long>(), inUnits = new ArrayList<Long>(), cancelled = new ArrayList<Long>();
        // Delay 2, period 3, limit 9: it runs at 2, 5 and 8, and the next run, at 11, never comes.
        API.scheduler.schedule_sync_limited_repeating(noting(inTicks), 2, 3, 9);
        // First run after 1 s, then every 2 s, for 1 min from now: ticks 20, 60, ..., 1180.
        API.scheduler.schedule_sync_limited_repeating(noting(inUnits), 1, TimeUnit.SECONDS, 2, TimeUnit.SECONDS, 1, TimeUnit.MINUTES);
        ScheduledTask task = API.scheduler.schedule_sync_limited_repeating(noting(cancelled), 4, 100);
        tickUntil(4);
        // Counted after the task ran at tick 4, so the drop of 2 below covers both the repeating
        // run and the task that ends it.
        int pending = server.getScheduler().getPendingCount();
        task.cancel();
        assertEquals("cancel also drops the task that ends it", pending - 2, server.getScheduler().getPendingCount());
        tickUntil(1300);
        assertEquals(Arrays.asList(2L, 5L, 8L), inTicks);
        assertEquals(30, inUnits.size());
        // Last run at 20 + 29 * 40 = 1180 ticks, the 30th.
        assertEquals(Long.valueOf(1180), inUnits.get(29));
        assertEquals(Arrays.asList(4L), cancelled);
    }

    @Test(expected = IllegalArgumentException.class)
    public void millisecondsAreRefused() {
        // A delay in milliseconds is refused with IllegalArgumentException.
        API.scheduler.schedule_sync_delayed(() -> { }, 500, TimeUnit.MILLISECONDS);
    }
}
