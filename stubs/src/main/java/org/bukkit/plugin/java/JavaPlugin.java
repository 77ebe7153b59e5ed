package org.bukkit.plugin.java;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's JavaPlugin: the main class of a plug-in. Its name, data folder, server and
 * commands come from JavaPluginLoader and are already set while the subclass's fields are built.
 */
public abstract class JavaPlugin implements Plugin {

    private final String name;
    private final File dataFolder;
    private final Server server;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();

    public JavaPlugin() {
        JavaPluginLoader.Description d = JavaPluginLoader.PENDING.get();
        if (d == null) {
            throw new IllegalStateException("A JavaPlugin is made only by the server's plug-in loader");
        }
        JavaPluginLoader.PENDING.remove();
        this.name = d.name;
        this.dataFolder = d.dataFolder;
        this.server = d.server;
        for (Map.Entry<String, Map<String, String>> e : d.commands.entrySet()) {
            PluginCommand command = new PluginCommand(e.getKey());
            command.setUsage(e.getValue().get("usage"));
            commands.put(e.getKey(), command);
        }
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final Server getServer() {
        return server;
    }

    /** The command declared under this label in the plug-in's plugin.yml, or null. */
    public PluginCommand getCommand(String label) {
        return commands.get(label.toLowerCase());
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public String toString() {
        return name;
    }
}
