package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/** Stand-in for Bukkit's PluginManager: event executors registered per event class, and events handed to them. */
public interface PluginManager {

    void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin);

    /** Hands the event to every executor registered for its class or a superclass, lowest priority first. */
    void callEvent(Event event);
}
