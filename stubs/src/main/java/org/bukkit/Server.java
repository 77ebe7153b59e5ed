package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for Bukkit's server interface: the parts of a server the project reaches. */
public interface Server {

    Collection<? extends Player> getOnlinePlayers();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    ItemFactory getItemFactory();

    Messenger getMessenger();
}
