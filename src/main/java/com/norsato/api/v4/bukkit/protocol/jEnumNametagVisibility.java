/*
 * Pairs each Bukkit name-tag visibility with the server's internal visibility constant and a
 * string read from that constant, all resolved reflectively when the enum loads.
 * getFromBukkitVisibility converts from the Bukkit value to this enum.
 */
package com.norsato.api.v4.bukkit.protocol;

import java.lang.reflect.Field;

import org.bukkit.scoreboard.NameTagVisibility;

public enum jEnumNametagVisibility {
    ALWAYS(NameTagVisibility.ALWAYS, "ALWAYS"),
    HIDE_FOR_OTHER_TEAMS(NameTagVisibility.HIDE_FOR_OTHER_TEAMS, "HIDE_FOR_OTHER_TEAMS"),
    HIDE_FOR_OWN_TEAM(NameTagVisibility.HIDE_FOR_OWN_TEAM, "HIDE_FOR_OWN_TEAM"),
    NEVER(NameTagVisibility.NEVER, "NEVER")
    ;

    public final NameTagVisibility bukkit;
    public final Object nms;
    public final String nmsName;

    /**
     * Looks up the static constant by name, then reads the instance field e of that same constant
     * into nmsName. A failure in either step prints the trace and leaves the unresolved fields
     * null, though bukkit is always set.
     */
    private jEnumNametagVisibility(final NameTagVisibility bukkit, final String fieldname) {
        this.bukkit = bukkit;
        Object nms = null;
        String nmsName = null;

        try {
            final Class<?> clazz = ProtocolUtils.getMinecraftClass("ScoreboardTeamBase$EnumNameTagVisibility");
            Field field = clazz.getDeclaredField(fieldname);
            field.setAccessible(true);
            nms = field.get(null);
            field = clazz.getDeclaredField("e");
            field.setAccessible(true);
            nmsName = (String) field.get(nms);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.nms = nms;
        this.nmsName = nmsName;
    }

    /**
     * Scans the constants in order and compares by identity. It returns null when nothing matches,
     * including for a null argument.
     */
    public static jEnumNametagVisibility getFromBukkitVisibility(final NameTagVisibility nameTagVisibility) {
        for (final jEnumNametagVisibility visibility : values())
            if (visibility.bukkit == nameTagVisibility)
                return visibility;

        return null;
    }
}
