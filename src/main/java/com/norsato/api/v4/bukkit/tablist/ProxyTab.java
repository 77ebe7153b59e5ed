/*
 * Bukkit binding of the generic tab list for Player targets. The static helpers cast entries of
 * the shared jProxyTab registry back to ProxyTab. The overridden hooks turn header/footer and
 * player-info updates into packet objects sent to the given players. Strings pass through
 * serialize unchanged.
 */
package com.norsato.api.v4.bukkit.tablist;

import com.norsato.api.v4.bukkit.protocol.packets.PH_PO_PlayerInfo;
import com.norsato.api.v4.bukkit.protocol.packets.PH_PO_PlayerListHeaderFooter;
import com.norsato.api.v4.tablist.Template;
import com.norsato.api.v4.tablist.jProxyTab;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.entity.Player;

public class ProxyTab extends jProxyTab<Player> {
	
	@SuppressWarnings("unchecked")
	public static ProxyTab getTablist(Player player) {
		// The cast holds only if the registry entry for this player is a ProxyTab; any other
		// subtype throws ClassCastException.
		return (ProxyTab) jProxyTab.getTablist0(player);
	}
	
	public static List<ProxyTab> listTablists() {
		List<ProxyTab> list = new LinkedList<ProxyTab>();
		// Copies into a new list, so changes to the result do not touch jProxyTab.tablists; each
		// entry is cast, with the same ClassCastException risk as getTablist.
		for (jProxyTab<?> tab : jProxyTab.tablists) {
			list.add((ProxyTab) tab);
		}
		return list;
	}
	
	public ProxyTab(Template template) {
		super(template);
	}
	
	@Override
	protected final void sendPacket(List<Player> target, String header, String footer) {
		new PH_PO_PlayerListHeaderFooter(header, footer).send(target);
	}
	
	@Override
	protected final void sendPacket(List<Player> target, List<Item> items, Action action) {
		new PH_PO_PlayerInfo(action, items).send(target);
	}
	
	@Override
	protected final String serialize(String string) {
		return string;
	}
	
}
