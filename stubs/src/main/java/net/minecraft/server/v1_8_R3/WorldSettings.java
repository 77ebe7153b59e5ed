package net.minecraft.server.v1_8_R3;

/** Stand-in for the game server's world settings; only its game mode enum is used. */
public final class WorldSettings {

    private WorldSettings() {
    }

    public enum EnumGamemode {
        SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
    }
}
