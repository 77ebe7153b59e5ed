package org.bukkit.event;

/** Stand-in for Bukkit's Listener: marks an object that listens to events. */
public interface Listener {
}
