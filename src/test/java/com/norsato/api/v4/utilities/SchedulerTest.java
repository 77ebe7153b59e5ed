/*
 * Checks jScheduler's delayed, repeating and time-limited repeating tasks through the
 * ScheduledTask handles they return. isAlive turns false once a task finishes, expires or is
 * cancelled. Counters and latches record runs, so waits use time limits on events, with fixed
 * pauses only where a test must show that nothing more runs.
 */
package com.norsato.api.v4.utilities;

import static org.junit.Assert.*;

import com.norsato.api.v4.ApiTestBase;
import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.utilities.scheduler.ScheduledTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** J2: the thread scheduler. */
public class SchedulerTest extends ApiTestBase {

    @Test public void delayedAndRepeatingTasksRunUntilCancelled() throws Exception {
        jScheduler scheduler = jAPI.instance.util_scheduler();
        AtomicInteger delayed = new AtomicInteger(), repeated = new AtomicInteger();
        CountDownLatch inOneSecond = new CountDownLatch(1), thrice = new CountDownLatch(3);
        // This one-shot task must run exactly once and be dead by the end of the test.
        ScheduledTask once = scheduler.schedule_delayed(delayed::incrementAndGet, 20);
        ScheduledTask second = scheduler.schedule_delayed(inOneSecond::countDown, 1, TimeUnit.SECONDS);
        // Starts at once and repeats every 10 ms until cancelled.
        ScheduledTask repeating = scheduler.schedule_repeating(() -> { repeated.incrementAndGet(); thrice.countDown(); },
                0, TimeUnit.MILLISECONDS, 10, TimeUnit.MILLISECONDS);
        assertTrue(thrice.await(5, TimeUnit.SECONDS));
        assertTrue(repeating.isAlive());
        // cancel takes effect at once, so isAlive is false on the next line.
        repeating.cancel();
        assertFalse(repeating.isAlive());
        // The 50 ms pause lets any run already under way finish, so the count taken next stays
        // fixed.
        Thread.sleep(50);
        int runs = repeated.get();
        // The one-second task is still pending at this point.
        assertTrue(second.isAlive());
        assertTrue(inOneSecond.await(5, TimeUnit.SECONDS));
        // The cancelled task did not run again while the one-second task waited.
        assertEquals(runs, repeated.get());
        assertEquals(1, delayed.get());
        assertFalse(once.isAlive());
    }

    @Test public void limitedRepeatingExpiresFromWhenItWasScheduled() throws Exception {
        jScheduler scheduler = jAPI.instance.util_scheduler();
        AtomicInteger runs = new AtomicInteger(), late = new AtomicInteger();
        ScheduledTask limited = scheduler.schedule_limited_repeating(runs::incrementAndGet, 20, TimeUnit.MILLISECONDS, 200, TimeUnit.MILLISECONDS);
        // Its first run is due at 300, but the 100 limit counts from scheduling, so it expires
        // without ever running.
        ScheduledTask tooLate = scheduler.schedule_limited_repeating(late::incrementAndGet, 300, 10, 100);
        Thread.sleep(500);
        assertFalse(limited.isAlive());
        assertFalse(tooLate.isAlive());
        int n = runs.get();
        // Runs every 20 ms over a 200 ms window come to about ten at most; the range allows for
        // timing slack.
        assertTrue("runs " + n, n >= 1 && n <= 10);
        assertEquals(0, late.get());
    }

    @Test public void tasksScheduledWhileItTicksAllRun() throws Exception {
        // 500 tasks with delays 0 to 4 are added in a tight loop, many while the scheduler is
        // already running earlier ones, and all must run.
        CountDownLatch all = new CountDownLatch(500);
        for (int i = 0; i < 500; i++)
            jAPI.instance.util_scheduler().schedule_delayed(all::countDown, i % 5);
        assertTrue(all.await(10, TimeUnit.SECONDS));
    }

    @Test public void unsupportedTimeUnitThrows() {
        // TimeUnit.MICROSECONDS is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> jAPI.instance.util_scheduler().schedule_delayed(() -> {}, 1, TimeUnit.MICROSECONDS));
    }
}
