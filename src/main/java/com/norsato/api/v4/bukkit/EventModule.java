package com.norsato.api.v4.bukkit;

import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.runnable.ObjectRunnableB;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.Plugin;

/**
 * <b> EventModule. </b>
 * <br><br>
 * EventModule aims to provide module support when using Plugin events. It is a more advanced
 * implementator of Bukkit EventExecutor. The current one provides a lambda support with generic
 * type support to avoid class casting from Event parameter. Each event listener with more than one
 * listening method can keep its different procedure without having to be completely separated.
 */
public class EventModule<E extends Event> implements Listener {

    /** Single static instance of jEventExecutor to avoid "by EventModule" instantiation. */
    private final static jEventExecutor executor = new jEventExecutor();

    /** Event class. */
    private final Class<E> clazz;

    /** Callback runnable. */
    private final ObjectRunnableB<E> callback;

    /**
     * Constructor, provide a callback and an event priority for method detection from listener.
     * @param clazz The event.
     * @param priority Event priority.
     * @param callback The callback for handling.
     * @param plugin - The plugin which will listen.
     */
    public EventModule(Class<E> clazz, EventPriority priority, ObjectRunnableB<E> callback, Plugin plugin) {
        this.clazz = clazz;
        this.callback = callback;
        // Registering here means constructing the object is enough to start receiving events.
        Bukkit.getServer().getPluginManager().registerEvent(clazz, this, priority, executor, plugin);
    }

    /**
     * Alternate constructor without event priority.
     * {@link EventModule#EventModule(Class, EventPriority, ObjectRunnableB, Plugin)}
     * Note that the priority will be EventPriority.NORMAL.
     */
    public EventModule(Class<E> clazz, ObjectRunnableB<E> callback, Plugin plugin) {
        this(clazz, EventPriority.NORMAL, callback, plugin);
    }

    /**
     * Alternate constructor with default plugin instance for Bukkit plugin support.
     * {@link EventModule#EventModule(Class, EventPriority, ObjectRunnableB, Plugin)}
     * Note that the plugin will be the plugin declared on the static instance of jAPI.
     */
    public EventModule(Class<E> clazz, EventPriority priority, ObjectRunnableB<E> callback) {
        // jAPI.instance must exist and hold a BukkitAPI as its plugin. Otherwise this throws
        // NullPointerException or ClassCastException.
        this(clazz, priority, callback, (BukkitAPI) jAPI.instance.plugin);
    }

    /**
     * Alternate constructor with default plugin instance for Bukkit plugin support,
     * and EventPriority.NORMAL as priority.
     * {@link EventModule#EventModule(Class, EventPriority, ObjectRunnableB)}
     * Note that the plugin will be the plugin declared on the static instance of jAPI.
     */
    public EventModule(Class<E> clazz, ObjectRunnableB<E> callback) {
        // Same requirement on jAPI.instance as the constructor above.
        this(clazz, EventPriority.NORMAL, callback, (BukkitAPI) jAPI.instance.plugin);
    }

    /** Internal EventExecutor. */
    private static class jEventExecutor implements EventExecutor {
        @SuppressWarnings({"rawtypes", "unchecked"})
        public final void execute(Listener listener, Event evt) throws EventException {
            // The callback only receives events whose class is exactly clazz. Subclass events that
            // Bukkit also delivers to this listener are dropped here.
            if (!evt.getClass().equals(((EventModule)listener).clazz))
                return;
            try {
                ((EventModule)listener).callback.run(evt);
            } catch (Exception t) {
                // Exceptions are printed and swallowed, so no EventException reaches Bukkit.
                t.printStackTrace();
            }
        }
    }

}
