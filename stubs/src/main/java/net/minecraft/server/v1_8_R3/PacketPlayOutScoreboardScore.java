package net.minecraft.server.v1_8_R3;

/** Stand-in for the game server's score packet: a = player name, b = objective name, c = score, d = action. */
public class PacketPlayOutScoreboardScore implements Packet {

    private String a;
    private String b;
    private int c;
    private EnumScoreboardAction d;

    public PacketPlayOutScoreboardScore() {
    }

    public enum EnumScoreboardAction {
        CHANGE, REMOVE
    }

    @Override
    public String toString() {
        return "PacketPlayOutScoreboardScore{a=" + a + ", b=" + b + ", c=" + c + ", d=" + d + "}";
    }
}
