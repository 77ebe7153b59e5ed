/*
 * Holds the server's internal health-display constants, resolved by field name when the enum
 * loads, with nms left null on failure.
 */
package com.norsato.api.v4.bukkit.protocol;

public enum jEnumScoreboardHealthDisplay {
    INTEGER("INTEGER"),
    /**
     * The field looked up is HEARTS, so this constant's name differs from the field it reads.
     */
    HEART("HEARTS"),
    ;

    public final Object nms;

    jEnumScoreboardHealthDisplay(String fieldname) {
        Object nms = null;

        try {
            nms = ProtocolUtils.getMinecraftClass("IScoreboardCriteria$EnumScoreboardHealthDisplay").getDeclaredField(fieldname).get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.nms = nms;
    }
}
