package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the game server's team packet: a = name, b = display name, c = prefix, d = suffix,
 * e = name-tag visibility name, g = colour id, h = member names (empty at first), i = mode, j = settings bits.
 */
public class PacketPlayOutScoreboardTeam implements Packet {

    private String a;
    private String b;
    private String c;
    private String d;
    private String e;
    private int g;
    private final Collection<String> h = new ArrayList<String>();
    private int i;
    private int j;

    public PacketPlayOutScoreboardTeam() {
    }

    @Override
    public String toString() {
        return "PacketPlayOutScoreboardTeam{a=" + a + ", b=" + b + ", c=" + c + ", d=" + d + ", e=" + e
                + ", g=" + g + ", h=" + h + ", i=" + i + ", j=" + j + "}";
    }
}
