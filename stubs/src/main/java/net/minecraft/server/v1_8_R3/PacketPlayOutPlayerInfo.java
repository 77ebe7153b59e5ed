package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game server's player-info (tab list) packet: a = action, b = the entries, empty at first. */
public class PacketPlayOutPlayerInfo implements Packet {

    private EnumPlayerInfoAction a;
    private final List<PlayerInfoData> b = new ArrayList<PlayerInfoData>();

    public PacketPlayOutPlayerInfo() {
    }

    public enum EnumPlayerInfoAction {
        ADD_PLAYER, UPDATE_GAME_MODE, UPDATE_LATENCY, UPDATE_DISPLAY_NAME, REMOVE_PLAYER
    }

    /** One tab list entry; an inner class, so it is made for a packet. */
    public class PlayerInfoData {

        private final GameProfile profile;
        private final int ping;
        private final WorldSettings.EnumGamemode gamemode;
        private final IChatBaseComponent displayName;

        public PlayerInfoData(GameProfile profile, int ping, WorldSettings.EnumGamemode gamemode, IChatBaseComponent displayName) {
            this.profile = profile;
            this.ping = ping;
            this.gamemode = gamemode;
            this.displayName = displayName;
        }

        @Override
        public String toString() {
            return "PlayerInfoData{profile=" + profile + ", ping=" + ping + ", gamemode=" + gamemode + ", displayName=" + displayName + "}";
        }
    }

    @Override
    public String toString() {
        return "PacketPlayOutPlayerInfo{a=" + a + ", b=" + b + "}";
    }
}
