/*
 * Maps each game mode to the matching constant of the server's internal game-mode enum, found
 * reflectively once per constant when the enum loads.
 */
package com.norsato.api.v4.bukkit.protocol;

import java.lang.reflect.Field;

public enum jEnumGamemode {
    CREATIVE("CREATIVE"),
    SPECTATOR("SPECTATOR"),
    SURVIVAL("SURVIVAL"),
    ADVENTURE("ADVENTURE")
    ;

    public final Object nms;

    /**
     * A failed lookup prints the stack trace and leaves nms null, so class loading still
     * completes.
     */
    private jEnumGamemode(final String fieldname) {
        Object nmsgm = null;

        try {
            final Field field = ProtocolUtils.getMinecraftClass("WorldSettings$EnumGamemode").getDeclaredField(fieldname);
            field.setAccessible(true);
            nmsgm = field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.nms = nmsgm;
    }

    /**
     * Translates numeric mode ids as 0 survival, 1 creative, 2 adventure and 3 spectator. Any
     * other id returns null.
     */
    public static jEnumGamemode getFromId(final int id) {
        switch (id) {
            case 0: return SURVIVAL;
            case 1: return CREATIVE;
            case 2: return ADVENTURE;
            case 3: return SPECTATOR;
        }

        return null;
    }
}
