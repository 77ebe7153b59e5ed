package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's Player: a named sender that plug-in messages can be sent through. */
public interface Player extends CommandSender {

    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
