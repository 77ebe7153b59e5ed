/*
 * Builds a Scoreboard with one sidebar objective and one styled team, then follows it through
 * adding a player, updating after changes, removing the player and unregistering the board. take
 * turns each player's received packets into class name plus fields and clears them, so each
 * assertion sees only the packets since the last. The expected lists set the packet order:
 * objective, score, display slot, then team on add; and the team before the objective on removal.
 */
package com.norsato.api.v4.bukkit.scoreboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.norsato.api.v4.bukkit.PluginTestBase;
import com.norsato.api.v4.bukkit.protocol.jEnumNametagVisibility;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_8_R3.Packet;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.Test;

/** B3: objectives, scores and teams of a Scoreboard reach its players as packets. */
public class ScoreboardTest extends PluginTestBase {

    @Test
    public void objectiveAndTeamPackets() throws Exception {
        Scoreboard board = new Scoreboard();
        Objective obj = board.objectiveRegister("kills", "Kills");
        obj.setDisplaySlot(DisplaySlot.SIDEBAR);
        obj.scoreSet("alice", 3);
        Team team = board.teamRegister("red", "Red team");
        team.setPrefix("[R]");
        team.setSuffix("!");
        team.setColour(TeamColour.RED);
        team.setNametagVisibility(jEnumNametagVisibility.HIDE_FOR_OTHER_TEAMS);
        team.setAllowFriendlyFire(false);
        team.setCanSeeFriendlyInvisibles(true);
        team.membersAdd("alice", "bob");

        CraftPlayer p = server.addPlayer("Alice");
        // Adding a player sends the whole board at once and records it as that player's board.
        board.playerAdd(p);
        assertSame(board, Scoreboard.get(p));
        // The RED colour code is appended to the team prefix and its id 12 follows the visibility;
        // the trailing numbers are 0 and 2 here, the 2 turning into 3 below once friendly fire is
        // allowed.
        assertEquals(Arrays.asList(
                "PacketPlayOutScoreboardObjective kills Kills INTEGER 0",
                "PacketPlayOutScoreboardScore alice kills 3 CHANGE",
                "PacketPlayOutScoreboardDisplayObjective 1 kills",
                "PacketPlayOutScoreboardTeam red Red team [R]§c ! hideForOtherTeams 12 [alice, bob] 0 2"),
                take(p));

        // Flushes anything pending before the clear, so the next assertion sees only the changes
        // made below.
        board.update();
        p.getPackets().clear();
        obj.setDisplayName("Frags");
        obj.scoreSet("bob", 5);
        obj.scoreRemove("alice");
        team.membersRemove("bob");
        team.membersAdd("carol");
        team.setAllowFriendlyFire(true);
        board.update();
        // Changes wait for update: the rename gives an objective packet ending in 2, alice's
        // removal precedes bob's new score, and each member change goes out alone, 4 with [bob]
        // removed and 3 with [carol] added, before the full team with flags 3.
        assertEquals(Arrays.asList(
                "PacketPlayOutScoreboardObjective kills Frags INTEGER 2",
                "PacketPlayOutScoreboardScore alice kills 0 REMOVE",
                "PacketPlayOutScoreboardScore bob kills 5 CHANGE",
                "PacketPlayOutScoreboardTeam red null null null null 0 [bob] 4 0",
                "PacketPlayOutScoreboardTeam red null null null null 0 [carol] 3 0",
                "PacketPlayOutScoreboardTeam red Red team [R]§c ! hideForOtherTeams 12 [] 2 3"),
                take(p));

        // Removing a player sends the team removal, then the objective removal, and forgets the
        // board for that player.
        board.playerRemove(p);
        assertNull(Scoreboard.get(p));
        assertEquals(Arrays.asList(
                "PacketPlayOutScoreboardTeam red null null null null 0 [] 1 0",
                "PacketPlayOutScoreboardObjective kills Frags INTEGER 1"),
                take(p));

        CraftPlayer q = server.addPlayer("Bob");
        board.playerAdd(q);
        q.getPackets().clear();
        // Unregistering sends the same removals to each player still on the board and detaches
        // them.
        board.unregister();
        assertFalse(board.exists());
        assertNull(Scoreboard.get(q));
        assertEquals(Arrays.asList(
                "PacketPlayOutScoreboardTeam red null null null null 0 [] 1 0",
                "PacketPlayOutScoreboardObjective kills Frags INTEGER 1"),
                take(q));
    }

    /** The packets sent to the player, each as its class and its fields in order; then forgets them. */
    private static List<String> take(CraftPlayer player) throws Exception {
        List<String> list = new ArrayList<String>();
        for (Packet packet : player.getPackets()) {
            StringBuilder s = new StringBuilder(packet.getClass().getSimpleName());
            for (Field field : packet.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                // Values such as the member list print with their own toString.
                s.append(' ').append(field.get(packet));
            }
            list.add(s.toString());
        }
        // Clearing makes each call return only packets sent since the previous call.
        player.getPackets().clear();
        return list;
    }
}
