/*
 * Builds a team packet through reflection, and its content depends on the mode. Create and update
 * carry the display name, prefix, suffix, settings, name-tag visibility and colour. Create and the
 * two player modes carry the member list. The static block looks up the constructor and nine
 * declared fields once. build starts from a fresh packet and fills only the fields its mode needs,
 * and the other fields keep whatever the constructor set.
 */
package com.norsato.api.v4.bukkit.protocol.packets;

import com.norsato.api.v4.bukkit.protocol.ProtocolUtils;
import com.norsato.api.v4.bukkit.protocol.jEnumNametagVisibility;
import com.norsato.api.v4.bukkit.scoreboard.TeamColour;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

public class PH_PO_ScoreboardTeam extends aPacketHandler {
	public String name, displayname, prefix, suffix;
	public jEnumNametagVisibility nametagVisibility;
	public TeamColour colour;
	public List<String> players;
	public Mode mode;
	public boolean allowFriendlyFire, canSeeFriendlyInvisibles;
	
	private static Class<?> clazz;
	private static Constructor<?> constructor;
	private static Field field_name, field_displayname, field_prefix, field_suffix, field_nameTagVisibility, field_colour, field_players, field_mode, field_settings;
	
	static {
		try {
			clazz = ProtocolUtils.getMinecraftClass("PacketPlayOutScoreboardTeam"); 
			constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			
			field_name = clazz.getDeclaredField("a"); 
			field_name.setAccessible(true);
			field_displayname = clazz.getDeclaredField("b");
			field_displayname.setAccessible(true);
			field_prefix = clazz.getDeclaredField("c");
			field_prefix.setAccessible(true);
			field_suffix = clazz.getDeclaredField("d");
			field_suffix.setAccessible(true);
			field_nameTagVisibility = clazz.getDeclaredField("e");
			field_nameTagVisibility.setAccessible(true);
			field_colour = clazz.getDeclaredField("g");
			field_colour.setAccessible(true);
			field_players = clazz.getDeclaredField("h");
			field_players.setAccessible(true);
			field_mode = clazz.getDeclaredField("i"); 
			field_mode.setAccessible(true);
			field_settings = clazz.getDeclaredField("j");
			field_settings.setAccessible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * build tests these ids 0 to 4 to decide which fields to write, so changing an id changes the
	 * packet.
	 */
	public static enum Mode {
		CREATE(0),
		REMOVE(1),
		UPDATE(2),
		PLAYER_ADD(3),
		PLAYER_REMOVE(4);
		
		public final int id;
		
		Mode(int id) {
			this.id = id;
		}
	}
	
	public PH_PO_ScoreboardTeam(String name, String displayname, String prefix, String suffix, jEnumNametagVisibility nametagVisibility, TeamColour colour, List<String> players, Mode mode, boolean allowFriendlyFire, boolean canSeeFriendlyInvisibles) {
		this.name = name;
		this.displayname = displayname;
		this.prefix = prefix;
		this.suffix = suffix;
		this.nametagVisibility = nametagVisibility;
		this.colour = colour;
		this.players = players;
		this.mode = mode;
		this.allowFriendlyFire = allowFriendlyFire;
		this.canSeeFriendlyInvisibles = canSeeFriendlyInvisibles;
	}
	
	@Override
	public Object build() throws Exception {
		Object packet = constructor.newInstance();
		field_name.set(packet, name);
		// The mode is written before the mode checks, so REMOVE (id 1) carries only the name and
		// the mode.
		field_mode.set(packet, mode.id);
		if(mode.id == 0 || mode.id == 2) {
			field_displayname.set(packet, displayname);
			// The colour code is added after the prefix. For example, prefix "[A] " with code c
			// gives "[A] §c". A null prefix becomes the text "null" through string concatenation.
			field_prefix.set(packet, prefix + "§" + colour.code);
			field_suffix.set(packet, suffix);
			
			// bit 1: friendly fire, bit 2: see invisible teammates
			int settings = 0;
			// With both flags set, settings is 3. With only the second flag set, it is 2. With
			// neither, it is 0.
			if(this.allowFriendlyFire) settings |= 1;
			if(this.canSeeFriendlyInvisibles) settings |= 2;
			field_settings.set(packet, settings);
			field_nameTagVisibility.set(packet, nametagVisibility.nmsName);
			// A negative colour id falls back to 15, so id -1 is written as 15.
			field_colour.set(packet, (colour.id < 0) ? 15 : colour.id);
		}
		// Members are added to the collection read back from the new packet instead of replacing
		// the field, so players must be non-null in these modes. The cast is unchecked.
		if(mode.id == 0 || mode.id == 3 || mode.id == 4) {
			((Collection<String>)field_players.get(packet)).addAll(players);
		}
		return packet;
	}
}
