/*
 * Builds a score packet for one entry of an objective through reflection. The static block looks
 * up the constructor and four declared fields once, and build fills a new packet from the public
 * fields.
 */
package com.norsato.api.v4.bukkit.protocol.packets;

import com.norsato.api.v4.bukkit.protocol.ProtocolUtils;
import com.norsato.api.v4.bukkit.protocol.jEnumScoreboardAction;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class PH_PO_ScoreboardScore extends aPacketHandler {
	public String playerName, objectiveName;
	public int score;
	public jEnumScoreboardAction action;
	
	private static Class<?> clazz;
	private static Constructor<?> constructor;
	private static Field field_playerName, field_objectiveName, field_score, field_action;
	
	static {
		// All instances share these handles. A failed lookup only prints the trace, so later
		// builds throw, and send logs that failure.
		try {
			clazz = ProtocolUtils.getMinecraftClass("PacketPlayOutScoreboardScore");
			constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			
			field_playerName = clazz.getDeclaredField("a");
			field_playerName.setAccessible(true);
			field_objectiveName = clazz.getDeclaredField("b");
			field_objectiveName.setAccessible(true);
			field_score = clazz.getDeclaredField("c");
			field_score.setAccessible(true);
			field_action = clazz.getDeclaredField("d");
			field_action.setAccessible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public PH_PO_ScoreboardScore(String playerName, String objectiveName, int score, jEnumScoreboardAction action) {
		this.playerName = playerName;
		this.objectiveName = objectiveName;
		this.score = score;
		this.action = action;
	}
	
	@Override
	public Object build() throws Exception {
		Object packet = constructor.newInstance();
		field_playerName.set(packet, playerName);
		field_objectiveName.set(packet, objectiveName);
		// Field.set unboxes the score into the int field. action must be non-null, because build
		// reads its nms value.
		field_score.set(packet, score);
		field_action.set(packet, action.nms);
		return packet;
	}
}
