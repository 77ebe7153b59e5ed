// Stand-in for the game server (no registry serves it).
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * Stand-in for the game server (its class name carries the version package v1_8_R3). It installs
 * itself as Bukkit.getServer(), loads plug-in jars through their plugin.yml with data folders under
 * root/plugins/, enables them, holds players, runs its scheduler on tick(), and disables the plug-ins
 * on stop(). main() runs it with plug-in jars at 20 ticks per second until "stop" or the end of input.
 */
public final class CraftServer implements Server {

    /** The server's folder; plug-ins get root/plugins/&lt;name&gt;/ as their data folder. */
    public final File root;
    /** The console: a sender that is not a player and keeps its messages. */
    public final CraftConsoleSender console = new CraftConsoleSender();

    private final List<CraftPlayer> players = new CopyOnWriteArrayList<CraftPlayer>();
    private final List<JavaPlugin> plugins = new CopyOnWriteArrayList<JavaPlugin>();
    private final CraftPluginManager pluginManager = new CraftPluginManager();
    private final CraftScheduler scheduler = new CraftScheduler();
    private final CraftMessenger messenger = new CraftMessenger();
    private final CraftItemFactory itemFactory = new CraftItemFactory();
    private boolean stopped;

    public CraftServer(File root) {
        this.root = root;
        Bukkit.setServer(this);
    }

    /** Loads the plug-in of this jar and enables it. */
    public synchronized JavaPlugin loadPlugin(File jar) throws Exception {
        if (stopped) {
            throw new IllegalStateException("The server is stopped");
        }
        JavaPlugin plugin = JavaPluginLoader.load(this, jar, new File(root, "plugins"));
        plugins.add(plugin);
        plugin.onEnable();
        System.out.println("[" + plugin.getName() + "] enabled");
        return plugin;
    }

    /** Adds an online player, after those already online. */
    public synchronized CraftPlayer addPlayer(String name, String... permissions) {
        CraftPlayer player = new CraftPlayer(this, name, permissions);
        players.add(player);
        return player;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<CraftPlayer>(players));
    }

    /**
     * Runs a typed command line ("label arg1 arg2") for the sender: the plug-in command declared under
     * that label gets (sender, command, label, args). Unknown labels tell the sender and give false.
     */
    public synchronized boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase();
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label);
            if (command != null) {
                command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
                return true;
            }
        }
        sender.sendMessage("Unknown command: " + label);
        return false;
    }

    /** One server tick: runs the scheduler's due tasks. Does nothing once stopped. */
    public synchronized void tick() {
        if (!stopped) {
            scheduler.tick();
        }
    }

    /** Disables the plug-ins, last loaded first, and drops the scheduled tasks. Later calls do nothing. */
    public synchronized void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        for (int i = plugins.size() - 1; i >= 0; i--) {
            JavaPlugin plugin = plugins.get(i);
            try {
                plugin.onDisable();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            System.out.println("[" + plugin.getName() + "] disabled");
        }
        scheduler.cancelAllTasks();
    }

    @Override
    public CraftPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public CraftItemFactory getItemFactory() {
        return itemFactory;
    }

    @Override
    public CraftMessenger getMessenger() {
        return messenger;
    }

    /**
     * Runs the server in the current folder with the given plug-in jars, 20 ticks a second; other input
     * lines run as console commands; "stop" or the end of input disables the plug-ins and exits.
     */
    public static void main(String[] args) throws Exception {
        final CraftServer server = new CraftServer(new File("").getAbsoluteFile());
        for (String jar : args) {
            server.loadPlugin(new File(jar));
        }
        Timer timer = new Timer("server ticks", true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                server.tick();
            }
        }, 50, 50);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.trim().isEmpty()) {
                server.dispatchCommand(server.console, line.trim());
            }
        }
        timer.cancel();
        server.stop();
        System.exit(0);
    }
}
