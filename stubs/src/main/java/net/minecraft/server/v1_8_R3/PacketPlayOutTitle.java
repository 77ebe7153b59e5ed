package net.minecraft.server.v1_8_R3;

/** Stand-in for the game server's title packet: a = action, b = text, c = fade in, d = stay, e = fade out. */
public class PacketPlayOutTitle implements Packet {

    private EnumTitleAction a;
    private IChatBaseComponent b;
    private int c;
    private int d;
    private int e;

    public PacketPlayOutTitle() {
    }

    public enum EnumTitleAction {
        TITLE, SUBTITLE, TIMES, CLEAR, RESET
    }

    @Override
    public String toString() {
        return "PacketPlayOutTitle{a=" + a + ", b=" + b + ", c=" + c + ", d=" + d + ", e=" + e + "}";
    }
}
