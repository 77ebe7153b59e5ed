/*
 * Registers lambda listeners through EventModule and fires events through the server's plugin
 * manager. One test shows that a Ping listener ignores the subclass LoudPing. The other mixes
 * constructors with and without a priority or plug-in and checks that run order follows priority.
 */
package com.norsato.api.v4.bukkit;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.junit.Test;

/** B6: lambda listeners get events of exactly their class, by priority. */
public class EventModuleTest extends PluginTestBase {

    public static class Ping extends Event {
    }

    public static class LoudPing extends Ping {
    }

    @Test
    public void receivesItsClassOnly() {
        List<Ping> received = new ArrayList<Ping>();
        new EventModule<Ping>(Ping.class, received::add);
        Ping ping = new Ping();
        server.getPluginManager().callEvent(ping);
        // A LoudPing is a Ping, yet the Ping listener does not receive it.
        server.getPluginManager().callEvent(new LoudPing());
        assertEquals(Collections.singletonList(ping), received);
    }

    @Test
    public void prioritiesRunInOrder() {
        List<String> order = new ArrayList<String>();
        new EventModule<Ping>(Ping.class, EventPriority.HIGH, e -> order.add("high"));
        new EventModule<Ping>(Ping.class, EventPriority.LOWEST, e -> order.add("lowest"), plugin);
        // Given no priority, this listener runs between LOWEST and HIGH.
        new EventModule<Ping>(Ping.class, e -> order.add("normal"), plugin);
        server.getPluginManager().callEvent(new Ping());
        assertEquals(Arrays.asList("lowest", "normal", "high"), order);
    }
}
