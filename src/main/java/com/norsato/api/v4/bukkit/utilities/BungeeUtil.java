/*
 * Sends plugin messages through a player over the BungeeCord channel. The constructor registers
 * that outgoing channel, sendData packs the strings into one payload, and connect builds the
 * two-string Connect request.
 */
package com.norsato.api.v4.bukkit.utilities;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;
import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.bukkit.BukkitAPI;
import com.norsato.api.v4.utilities.aUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class BungeeUtil extends aUtil {
	
	public BungeeUtil(API api) {
		super(api);
		// The channel is registered here so that later sendPluginMessage calls on it are allowed.
		Bukkit.getServer().getMessenger().registerOutgoingPluginChannel((BukkitAPI) api.plugin, "BungeeCord");
	}
	
	public void connect(Player player, String server) {
		sendData(player, new String[] { "Connect", server });
	}
	
	public void sendData(Player player, String[] data, String channel) {
		ByteArrayDataOutput output = ByteStreams.newDataOutput();
		// writeUTF prefixes each string with its two-byte length, so {"Connect", server} becomes
		// two length-prefixed strings that the receiver reads in order.
		for (int i = 0; i < data.length; i++) {
			output.writeUTF(data[i]);
		}
		player.sendPluginMessage((BukkitAPI) api.plugin, channel, output.toByteArray());
	}
	
	public void sendData(Player player, String[] data) {
		sendData(player, data, "BungeeCord");
	}
	
}
