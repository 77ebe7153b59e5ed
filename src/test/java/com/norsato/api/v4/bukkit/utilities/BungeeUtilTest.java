/*
 * Checks that connecting a player to a named server sends exactly one plug-in message, from the
 * test plugin, on the proxy channel. The expected payload is built with DataOutputStream so the
 * comparison is byte for byte.
 */
package com.norsato.api.v4.bukkit.utilities;

import static org.junit.Assert.*;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.bukkit.PluginTestBase;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.Test;

/** B7: connect sends the plug-in message on the BungeeCord channel. */
public class BungeeUtilTest extends PluginTestBase {

    @Test
    public void connectSendsOnBungeeCord() throws Exception {
        CraftPlayer bob = server.addPlayer("bob");
        API.bungeeUtil.connect(bob, "lobby");
        // writeUTF puts a two-byte length before each string, so the expected bytes are a length
        // and the subcommand, then a length and the server name.
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(expected);
        out.writeUTF("Connect");
        out.writeUTF("lobby");
        assertEquals(1, bob.pluginMessages.size());
        CraftPlayer.PluginMessage message = bob.pluginMessages.get(0);
        assertSame(plugin, message.source);
        assertEquals("BungeeCord", message.channel);
        assertArrayEquals(expected.toByteArray(), message.data);
    }
}
