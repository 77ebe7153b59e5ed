package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for Bukkit's static entry point: it hands out the installed (stand-in) server and its parts. */
public final class Bukkit {

    private static volatile Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /** The stand-in server calls this when it is built; a later server replaces an earlier one. */
    public static void setServer(Server s) {
        server = s;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static ItemFactory getItemFactory() {
        return server.getItemFactory();
    }

    public static Messenger getMessenger() {
        return server.getMessenger();
    }
}
