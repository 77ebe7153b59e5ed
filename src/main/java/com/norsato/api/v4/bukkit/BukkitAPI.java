package com.norsato.api.v4.bukkit;

import com.norsato.api.v4.jPlugin;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * BukkitAPI serves as Bukkit/Spigot platform support, initializing the API on its own.
 */
public final class BukkitAPI extends JavaPlugin implements jPlugin {

    /** Main API instance. */
    private final API api = new API(this);

    /**
     * onDisable method, do a clear stop of our consuming resources.
     * @see JavaPlugin#onDisable()
     */
    @Override
    public void onDisable() {
        // Cancels the periodic save and runs the final save when Bukkit disables the plugin.
        api.stop();
    }

}
