package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's Messenger: the plug-in message channels each plug-in may send on. */
public interface Messenger {

    void registerOutgoingPluginChannel(Plugin plugin, String channel);

    boolean isOutgoingChannelRegistered(Plugin plugin, String channel);
}
