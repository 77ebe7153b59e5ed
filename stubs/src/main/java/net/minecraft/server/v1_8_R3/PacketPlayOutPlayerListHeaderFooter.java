package net.minecraft.server.v1_8_R3;

/** Stand-in for the game server's tab list header and footer packet: a = header, b = footer. */
public class PacketPlayOutPlayerListHeaderFooter implements Packet {

    private IChatBaseComponent a;
    private IChatBaseComponent b;

    public PacketPlayOutPlayerListHeaderFooter() {
    }

    @Override
    public String toString() {
        return "PacketPlayOutPlayerListHeaderFooter{a=" + a + ", b=" + b + "}";
    }
}
