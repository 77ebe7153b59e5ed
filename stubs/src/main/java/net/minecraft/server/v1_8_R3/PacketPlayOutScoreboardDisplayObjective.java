package net.minecraft.server.v1_8_R3;

/** Stand-in for the game server's display-objective packet: a = slot (0 list, 1 sidebar, 2 below name), b = objective name. */
public class PacketPlayOutScoreboardDisplayObjective implements Packet {

    private int a;
    private String b;

    public PacketPlayOutScoreboardDisplayObjective() {
    }

    @Override
    public String toString() {
        return "PacketPlayOutScoreboardDisplayObjective{a=" + a + ", b=" + b + "}";
    }
}
