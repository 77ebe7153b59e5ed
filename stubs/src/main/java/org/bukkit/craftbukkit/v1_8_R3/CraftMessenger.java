/*
 * Keeps each plug-in's outgoing channels; unlike Bukkit's messenger, it checks neither channel
 * name length nor reserved names such as REGISTER.
 */
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.Messenger;

/** Stand-in for the game server's messenger: the outgoing plug-in message channels of each plug-in. */
public final class CraftMessenger implements Messenger {

    private final Map<Plugin, Set<String>> outgoing = new HashMap<Plugin, Set<String>>();

    @Override
    public synchronized void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        if (plugin == null || channel == null) {
            throw new IllegalArgumentException("Plugin and channel must not be null");
        }
        Set<String> channels = outgoing.get(plugin);
        if (channels == null) {
            outgoing.put(plugin, channels = new HashSet<String>());
        }
        channels.add(channel);
    }

    @Override
    public synchronized boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        Set<String> channels = outgoing.get(plugin);
        return channels != null && channels.contains(channel);
    }
}
