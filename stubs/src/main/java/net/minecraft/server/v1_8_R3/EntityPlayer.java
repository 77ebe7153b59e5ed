package net.minecraft.server.v1_8_R3;

/** Stand-in for the game server's player entity: it holds the player's connection. */
public class EntityPlayer {

    public PlayerConnection playerConnection = new PlayerConnection();
}
