/*
 * Resolves each title action to the server's internal title-action constant when the enum loads,
 * making the field accessible before reading it. If the lookup throws, the trace is printed and
 * nms stays null.
 */
package com.norsato.api.v4.bukkit.protocol;

import java.lang.reflect.Field;

public enum jEnumTitleAction {
    CLEAR("CLEAR"),
    RESET("RESET"),
    SUBTITLE("SUBTITLE"),
    TIMES("TIMES"),
    TITLE("TITLE");

    public final Object nms;

    private jEnumTitleAction(final String fieldname) {
        Object nmsta = null;
        try {
            final Field field = ProtocolUtils.getMinecraftClass("PacketPlayOutTitle$EnumTitleAction").getDeclaredField(fieldname);
            field.setAccessible(true);
            nmsta = field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.nms = nmsta;
    }
}
