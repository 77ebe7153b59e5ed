// Stand-in for the game server's plug-in manager.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for the game server's plug-in manager: an event goes to every executor registered for its
 * class or a superclass of it, from LOWEST to MONITOR, in the order registered within a priority.
 */
public final class CraftPluginManager implements PluginManager {

    private static final class Registration {
        final Class<? extends Event> type;
        final Listener listener;
        final EventPriority priority;
        final EventExecutor executor;

        Registration(Class<? extends Event> type, Listener listener, EventPriority priority, EventExecutor executor) {
            this.type = type;
            this.listener = listener;
            this.priority = priority;
            this.executor = executor;
        }
    }

    private final List<Registration> registrations = new CopyOnWriteArrayList<Registration>();

    @Override
    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin) {
        // Bukkit also refuses to register for a plug-in that is not enabled, whereas this stub
        // checks only for nulls.
        if (event == null || listener == null || priority == null || executor == null || plugin == null) {
            throw new IllegalArgumentException("registerEvent takes no null argument");
        }
        registrations.add(new Registration(event, listener, priority, executor));
    }

    @Override
    public void callEvent(Event event) {
        List<Registration> matching = new ArrayList<Registration>();
        for (Registration r : registrations) {
            // Matching by isInstance here stands in for Bukkit's handler lists, which each event
            // class supplies through getHandlerList.
            if (r.type.isInstance(event)) {
                matching.add(r);
            }
        }
        Collections.sort(matching, new Comparator<Registration>() {
            @Override
            public int compare(Registration a, Registration b) {
                return a.priority.compareTo(b.priority);
            }
        });
        for (Registration r : matching) {
            try {
                r.executor.execute(r.listener, event);
            } catch (Exception e) {
                System.err.println("Could not pass " + event.getClass().getName() + " to " + r.listener);
                e.printStackTrace();
            }
        }
    }
}
