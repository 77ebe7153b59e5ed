package net.minecraft.server.v1_8_R3;

/** Stand-in for the game server's objective packet: a = name, b = display name, c = health display, d = mode. */
public class PacketPlayOutScoreboardObjective implements Packet {

    private String a;
    private String b;
    private IScoreboardCriteria.EnumScoreboardHealthDisplay c;
    private int d;

    public PacketPlayOutScoreboardObjective() {
    }

    @Override
    public String toString() {
        return "PacketPlayOutScoreboardObjective{a=" + a + ", b=" + b + ", c=" + c + ", d=" + d + "}";
    }
}
