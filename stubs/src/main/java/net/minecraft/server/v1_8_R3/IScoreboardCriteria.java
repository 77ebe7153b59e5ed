package net.minecraft.server.v1_8_R3;

/** Stand-in for the game server's scoreboard criteria; only its health display enum is used. */
public interface IScoreboardCriteria {

    enum EnumScoreboardHealthDisplay {
        INTEGER, HEARTS
    }
}
