package net.minecraft.server.v1_8_R3;

/** Stand-in for the game server's chat packet: a = message, b = position (0 chat, 1 system, 2 above hotbar). */
public class PacketPlayOutChat implements Packet {

    private IChatBaseComponent a;
    private byte b;

    public PacketPlayOutChat(IChatBaseComponent a, byte b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return "PacketPlayOutChat{a=" + a + ", b=" + b + "}";
    }
}
