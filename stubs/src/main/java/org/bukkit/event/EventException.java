package org.bukkit.event;

/** Stand-in for Bukkit's EventException: a failure inside an event executor. */
public class EventException extends Exception {

    private static final long serialVersionUID = 1L;

    public EventException(Throwable cause) {
        super(cause);
    }
}
