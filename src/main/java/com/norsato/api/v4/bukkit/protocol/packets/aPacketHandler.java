/*
 * Sends a packet built by a subclass: build runs once and the same object goes to each non-null
 * player.
 */
package com.norsato.api.v4.bukkit.protocol.packets;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.bukkit.protocol.iNmsObject;

import java.util.List;

import org.bukkit.entity.Player;

public abstract class aPacketHandler implements iNmsObject {
	public final void send(Player... players) {
		// A call with no players returns before build, so no packet is made.
		if(players.length == 0) return;
		try {
			Object packet = build();
			for(Player player : players) {
				if(player == null) continue;
				// A failure for one player is logged and the loop goes on, but a failure in build
				// skips every player.
				try {
					API.playerUtil.sendPacket(player, packet);
				} catch (Exception ex) {
					API.console.debug(ex);
				}
			}
		} catch (Exception ex) {
			API.console.debug(ex);
		}
	}
	
	public final void send(List<Player> players) {
		this.send(players.toArray(new Player[players.size()]));
	}
}
