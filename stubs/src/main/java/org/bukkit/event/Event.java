package org.bukkit.event;

/** Stand-in for Bukkit's Event: the base class of everything the plug-in manager hands to listeners. */
public abstract class Event {
}
