package net.minecraft.server.v1_8_R3;

import java.util.List;

/** Stand-in for the game server's entity metadata packet: a = entity id, b = the watchable objects. */
public class PacketPlayOutEntityMetadata implements Packet {

    private int a;
    private List<DataWatcher.WatchableObject> b;

    public PacketPlayOutEntityMetadata() {
    }

    @Override
    public String toString() {
        return "PacketPlayOutEntityMetadata{a=" + a + ", b=" + b + "}";
    }
}
