package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

/** Stand-in for Bukkit's Plugin: a named plug-in with its data folder, enabled and disabled by the server. */
public interface Plugin {

    String getName();

    File getDataFolder();

    Server getServer();

    void onEnable();

    void onDisable();
}
