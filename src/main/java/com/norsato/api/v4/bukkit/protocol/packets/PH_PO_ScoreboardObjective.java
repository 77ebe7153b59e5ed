/*
 * Builds an objective packet through reflection. The static block looks up the packet class, its
 * no-argument constructor and four declared fields once. build then makes a fresh packet and
 * copies the public fields into it. Instances only hold data, so their fields may be changed
 * between build calls.
 */
package com.norsato.api.v4.bukkit.protocol.packets;

import com.norsato.api.v4.bukkit.protocol.ProtocolUtils;
import com.norsato.api.v4.bukkit.protocol.jEnumScoreboardHealthDisplay;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class PH_PO_ScoreboardObjective extends aPacketHandler {
	public String objectiveName, objectiveDisplayName;
	public jEnumScoreboardHealthDisplay healthDisplay;
	public Mode mode;
	
	/**
	 * These handles are set once when the class loads and are shared by every instance. If a
	 * lookup throws, the stack trace is printed and the handles stay null, so every later build
	 * throws.
	 */
	private static Class<?> clazz;
	private static Constructor<?> constructor;
	private static Field field_objectiveName, field_objectiveDisplayName, field_healthDisplay, field_mode;
	
	static {
		try {
			clazz = ProtocolUtils.getMinecraftClass("PacketPlayOutScoreboardObjective"); 
			constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			
			field_objectiveName = clazz.getDeclaredField("a"); 
			field_objectiveName.setAccessible(true);
			field_objectiveDisplayName = clazz.getDeclaredField("b");
			field_objectiveDisplayName.setAccessible(true);
			field_healthDisplay = clazz.getDeclaredField("c");
			field_healthDisplay.setAccessible(true);
			field_mode = clazz.getDeclaredField("d");
			field_mode.setAccessible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * build writes the id rather than the ordinal, so reordering the constants leaves the packet
	 * unchanged, but changing an id changes it.
	 */
	public static enum Mode {
		CREATE(0),
		REMOVE(1),
		UPDATE(2);
		
		public final int id;
		
		Mode(int id) {
			this.id = id;
		}
	}
	
	public PH_PO_ScoreboardObjective(String objectiveName, String objectiveDisplayName, jEnumScoreboardHealthDisplay healthDisplay, Mode mode) {
		this.objectiveName = objectiveName;
		this.objectiveDisplayName = objectiveDisplayName;
		this.healthDisplay = healthDisplay;
		this.mode = mode;
	}
	
	@Override
	public Object build() throws Exception {
		Object packet = constructor.newInstance();
		field_objectiveName.set(packet, objectiveName);
		field_objectiveDisplayName.set(packet, objectiveDisplayName);
		// healthDisplay and mode must be non-null here, because build reads the nms value and the
		// id from them.
		field_healthDisplay.set(packet, healthDisplay.nms);
		field_mode.set(packet, mode.id);
		return packet;
	}
}
