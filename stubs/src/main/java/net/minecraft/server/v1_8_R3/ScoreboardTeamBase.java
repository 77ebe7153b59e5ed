package net.minecraft.server.v1_8_R3;

/** Stand-in for the game server's team base; only its name-tag visibility enum is used. */
public abstract class ScoreboardTeamBase {

    public enum EnumNameTagVisibility {
        ALWAYS("always"),
        NEVER("never"),
        HIDE_FOR_OTHER_TEAMS("hideForOtherTeams"),
        HIDE_FOR_OWN_TEAM("hideForOwnTeam");

        /** The visibility's name as the team packet carries it. */
        private final String e;

        EnumNameTagVisibility(String e) {
            this.e = e;
        }
    }
}
