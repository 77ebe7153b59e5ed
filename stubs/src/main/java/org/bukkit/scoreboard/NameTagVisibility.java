package org.bukkit.scoreboard;

/** Stand-in for Bukkit's NameTagVisibility: who sees a team's name tags. */
public enum NameTagVisibility {
    ALWAYS, NEVER, HIDE_FOR_OTHER_TEAMS, HIDE_FOR_OWN_TEAM
}
