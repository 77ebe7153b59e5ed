/*
 * Resolves server-internal and CraftBukkit classes by name, inserting the version package segment
 * read from the running server's class.
 */
package com.norsato.api.v4.bukkit.protocol;

import org.bukkit.Bukkit;

public class ProtocolUtils {
    /**
     * This is the fourth dot-separated segment of the server implementation's class name. It is
     * computed once when the class loads, so a server must already exist by then.
     */
    public static final String version = Bukkit.getServer().getClass().getName().split("\\.")[3];

    public static Class<?> getMinecraftClass(final String classname) throws ClassNotFoundException {
        return Class.forName("net.minecraft.server." + version + "." + classname);
    }

    public static Class<?> getCraftbukkitClass(final String classname) throws ClassNotFoundException {
        return Class.forName("org.bukkit.craftbukkit." + version + "." + classname);
    }
}
