/*
 * Finds online players by name and sends raw server packets by reflection. The constructor looks
 * up CraftPlayer.getHandle, EntityPlayer.playerConnection and PlayerConnection.sendPacket once.
 * sendPacket chains them: handle, then connection, then send. If the lookup fails, the trace is
 * printed and the members stay null, so sendPacket then throws and sendPacket0 returns false.
 */
package com.norsato.api.v4.bukkit.utilities;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.bukkit.protocol.ProtocolUtils;
import com.norsato.api.v4.utilities.jPlayerUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PlayerUtil extends jPlayerUtil {
	
	private final Method method_getHandle, method_sendPacket;
	private final Field field_playerConnection;
	
	public PlayerUtil(API api) {
		super(api);
		// Locals collect the lookups so that each final field is assigned exactly once after the
		// try, whether or not it succeeded.
		Method method_getHandle = null;
		Field field_playerConnection = null;
		Method method_sendPacket = null;
		try {
			final Class<?> class_EntityPlayer = ProtocolUtils.getMinecraftClass("EntityPlayer");
			final Class<?> class_CraftPlayer = ProtocolUtils.getCraftbukkitClass("entity.CraftPlayer");
			final Class<?> class_PlayerConnection = ProtocolUtils.getMinecraftClass("PlayerConnection");
			method_getHandle = class_CraftPlayer.getDeclaredMethod("getHandle");
			field_playerConnection = class_EntityPlayer.getDeclaredField("playerConnection");
			method_sendPacket = class_PlayerConnection.getDeclaredMethod("sendPacket", ProtocolUtils.getMinecraftClass("Packet"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.method_getHandle = method_getHandle;
		this.field_playerConnection = field_playerConnection;
		this.method_sendPacket = method_sendPacket;
	}
	
	public Player getPlayer(String name) {
		// Exact (case-insensitive) match first, then the first name starting with the given text
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		// When several names share the prefix, the first in the online-player iteration order
		// wins.
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return player;
			}
		}
		return null;
	}
	
	/**
	 * The packet must be an instance of the server's Packet class that sendPacket was looked up
	 * with; reflection errors propagate to the caller.
	 */
	public void sendPacket(Player p, Object packet) throws Exception {
		Object nmsPlayer = this.method_getHandle.invoke(p);
		Object connection = this.field_playerConnection.get(nmsPlayer);
		this.method_sendPacket.invoke(connection, packet);
	}
	
	/**
	 * Swallows any exception from sendPacket and reports only success or failure.
	 */
	public boolean sendPacket0(Player p, Object packet) {
		try {
			sendPacket(p, packet);
			return true;
		} catch (Exception ignored) {}
		return false;
	}
	
}
