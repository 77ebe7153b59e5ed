package net.minecraft.server.v1_8_R3;

/** Stand-in for the game server's packet type: every packet the stand-in server can send. */
public interface Packet {
}
