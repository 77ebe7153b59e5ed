/*
 * Holds the server's internal scoreboard-score action constants, looked up by field name when the
 * enum loads. A failed lookup prints the trace and leaves nms null.
 */
package com.norsato.api.v4.bukkit.protocol;

public enum jEnumScoreboardAction {
    CHANGE("CHANGE"),
    REMOVE("REMOVE")
    ;

    public final Object nms;

    private jEnumScoreboardAction(String fieldname) {
        Object nms = null;

        try {
            nms = ProtocolUtils.getMinecraftClass("PacketPlayOutScoreboardScore$EnumScoreboardAction").getDeclaredField(fieldname).get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.nms = nms;
    }
}
