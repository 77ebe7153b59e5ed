// Stand-in for the game server's player.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.Packet;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the game server's player: a name and permissions; it keeps the chat messages and
 * plug-in messages it receives, and its handle's connection keeps the packets sent to it.
 */
public class CraftPlayer implements Player {

    /** A plug-in message sent through this player. */
    public static final class PluginMessage {
        public final Plugin source;
        public final String channel;
        public final byte[] data;

        PluginMessage(Plugin source, String channel, byte[] data) {
            this.source = source;
            this.channel = channel;
            this.data = data;
        }

        @Override
        public String toString() {
            return channel + Arrays.toString(data);
        }
    }

    private final CraftServer server;
    private final String name;
    private final Set<String> permissions;
    private final EntityPlayer handle = new EntityPlayer();

    /** Every chat message sent to this player, in order. */
    public final List<String> messages = new CopyOnWriteArrayList<String>();
    /** Every plug-in message sent through this player, in order. */
    public final List<PluginMessage> pluginMessages = new CopyOnWriteArrayList<PluginMessage>();

    public CraftPlayer(CraftServer server, String name, String... permissions) {
        this.server = server;
        this.name = name;
        this.permissions = new HashSet<String>(Arrays.asList(permissions));
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    /** The packets sent to this player (its handle's connection keeps them). */
    public List<Packet> getPackets() {
        return handle.playerConnection.sent;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    /** Kept in pluginMessages; the channel must be registered as outgoing for the source plug-in. */
    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!server.getMessenger().isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Channel " + channel + " is not registered for " + source);
        }
        pluginMessages.add(new PluginMessage(source, channel, message.clone()));
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + name + "}";
    }
}
