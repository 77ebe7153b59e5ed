package org.bukkit.util;

/** Stand-in for Bukkit's NumberConversions: number helpers. */
public final class NumberConversions {

    private NumberConversions() {
    }

    /** The greatest integer not above the number. */
    public static int floor(double number) {
        return (int) Math.floor(number);
    }
}
