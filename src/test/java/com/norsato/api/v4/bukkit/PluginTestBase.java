package com.norsato.api.v4.bukkit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Scanner;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Loads the plug-in in the stand-in server as a game server does: from a jar through its plugin.yml.
 * The jar holds only the plugin.yml; its classes come from the class path.
 */
public abstract class PluginTestBase {

    @Rule public TemporaryFolder temp = new TemporaryFolder();

    protected CraftServer server;
    protected BukkitAPI plugin;

    /** The plugin.yml of the jar; the project's own unless a test class needs its own. */
    protected String pluginYml() throws Exception {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new CraftServer(temp.getRoot());
        File jar = temp.newFile("plugin.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("plugin.yml"));
            out.write(pluginYml().getBytes("UTF-8"));
        }
        plugin = (BukkitAPI) server.loadPlugin(jar);
    }

    @After
    public void stopServer() {
        // Disabling the plug-in stops its API, whose thread scheduler would otherwise spin on.
        server.stop();
    }
}
