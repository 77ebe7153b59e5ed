/*
 * Checks getPlayer's order of matching: an exact name, ignoring case, wins over a longer name that
 * it prefixes. A prefix match is tried next, and no match gives null.
 */
package com.norsato.api.v4.bukkit.utilities;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.bukkit.PluginTestBase;

import org.bukkit.entity.Player;
import org.junit.Test;

/** B11: PlayerUtil.getPlayer takes an exact name before a prefix. */
public class PlayerUtilTest extends PluginTestBase {

    @Test
    public void getPlayerExactThenPrefix() {
        Player stevenson = server.addPlayer("Stevenson");
        Player steve = server.addPlayer("Steve");
        Player alex = server.addPlayer("Alex");
        // This query matches one name exactly, ignoring case, and is also a prefix of another; the
        // exact one is returned.
        assertSame(steve, API.playerUtil.getPlayer("STEVE"));
        // There is no exact match here, so the player whose name the query starts is returned.
        assertSame(stevenson, API.playerUtil.getPlayer("steven"));
        assertSame(alex, API.playerUtil.getPlayer("al"));
        assertNull(API.playerUtil.getPlayer("bob"));
    }
}
