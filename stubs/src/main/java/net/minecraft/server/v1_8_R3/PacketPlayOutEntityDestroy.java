package net.minecraft.server.v1_8_R3;

import java.util.Arrays;

/** Stand-in for the game server's entity destroy packet: a = the entity ids. */
public class PacketPlayOutEntityDestroy implements Packet {

    private int[] a;

    public PacketPlayOutEntityDestroy() {
    }

    @Override
    public String toString() {
        return "PacketPlayOutEntityDestroy{a=" + Arrays.toString(a) + "}";
    }
}
