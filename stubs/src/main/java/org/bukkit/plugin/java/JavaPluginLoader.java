// Stand-in for Bukkit's plug-in loader (no registry serves Bukkit).
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.bukkit.Server;

/**
 * Stand-in for Bukkit's plug-in loader: reads plugin.yml from a plug-in jar (name, version, main and
 * commands with their keys, of which the usage is used) and builds the main class in a class loader over
 * the jar whose parent is the server's own (parent first).
 */
public final class JavaPluginLoader {

    /** What a JavaPlugin constructor picks up on the thread that builds it. */
    static final ThreadLocal<Description> PENDING = new ThreadLocal<Description>();

    static final class Description {
        String name, version, main;
        File dataFolder;
        Server server;
        final Map<String, Map<String, String>> commands = new LinkedHashMap<String, Map<String, String>>();
    }

    private JavaPluginLoader() {
    }

    /** Builds the plug-in of this jar; its data folder is pluginsFolder/name. It is not enabled yet. */
    public static JavaPlugin load(Server server, File jar, File pluginsFolder) throws Exception {
        Description d = read(jar);
        d.server = server;
        d.dataFolder = new File(pluginsFolder, d.name);
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
        Class<?> main = Class.forName(d.main, true, loader);
        PENDING.set(d);
        try {
            return main.asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } finally {
            PENDING.remove();
        }
    }

    /** Reads the flat plugin.yml shape: top-level keys, and under commands: each command with its keys. */
    static Description read(File jar) throws IOException {
        Description d = new Description();
        JarFile file = new JarFile(jar);
        try {
            ZipEntry entry = file.getEntry("plugin.yml");
            if (entry == null) {
                throw new IOException("No plugin.yml in " + jar);
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(file.getInputStream(entry), StandardCharsets.UTF_8));
            String section = null, line;
            int commandIndent = -1;
            Map<String, String> command = null;
            while ((line = in.readLine()) != null) {
                String t = line.trim();
                int colon = t.indexOf(':');
                if (t.isEmpty() || t.startsWith("#") || t.startsWith("-") || colon < 0) {
                    continue;
                }
                int indent = line.indexOf(t.charAt(0));
                String key = unquote(t.substring(0, colon).trim()), value = unquote(t.substring(colon + 1).trim());
                if (indent == 0) {
                    section = key;
                    commandIndent = -1;
                    if (key.equals("name")) {
                        d.name = value;
                    } else if (key.equals("version")) {
                        d.version = value;
                    } else if (key.equals("main")) {
                        d.main = value;
                    }
                } else if ("commands".equals(section)) {
                    if (commandIndent < 0 || indent <= commandIndent) {
                        commandIndent = indent;
                        command = new LinkedHashMap<String, String>();
                        d.commands.put(key.toLowerCase(), command);
                    } else {
                        command.put(key, value);
                    }
                }
            }
        } finally {
            file.close();
        }
        if (d.name == null || d.name.isEmpty() || d.version == null || d.main == null || d.main.isEmpty()) {
            throw new IOException("plugin.yml of " + jar + " needs name, version and main");
        }
        return d;
    }

    private static String unquote(String s) {
        if (s.length() >= 2 && (s.charAt(0) == '"' || s.charAt(0) == '\'') && s.charAt(s.length() - 1) == s.charAt(0)) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }
}
