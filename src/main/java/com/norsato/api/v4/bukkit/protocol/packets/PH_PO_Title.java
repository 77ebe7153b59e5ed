/*
 * Builds a title packet through reflection. The static block looks up the constructor and five
 * declared fields once. build writes the action, the converted message and the three timing values
 * into a new packet.
 */
package com.norsato.api.v4.bukkit.protocol.packets;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.bukkit.protocol.ProtocolUtils;
import com.norsato.api.v4.bukkit.protocol.jEnumTitleAction;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class PH_PO_Title extends aPacketHandler {
	public jEnumTitleAction action;
	public String message;
	public int fadein, stay, fadeout;
	
	private static Class<?> clazz;
	private static Constructor<?> constructor;
	private static Field field_action, field_message, field_fadein, field_stay, field_fadeout;
	
	static {
		try {
			clazz = ProtocolUtils.getMinecraftClass("PacketPlayOutTitle");
			constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			
			field_action = clazz.getDeclaredField("a");
			field_action.setAccessible(true);
			field_message = clazz.getDeclaredField("b");
			field_message.setAccessible(true);
			field_fadein = clazz.getDeclaredField("c");
			field_fadein.setAccessible(true);
			field_stay = clazz.getDeclaredField("d");
			field_stay.setAccessible(true);
			field_fadeout = clazz.getDeclaredField("e");
			field_fadeout.setAccessible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The parameters come in a different order from the fields: message is first and action is
	 * last.
	 */
	public PH_PO_Title(String message, int fadein, int stay, int fadeout, jEnumTitleAction action){
		this.message = message;
		this.fadein = fadein;
		this.stay = stay;
		this.fadeout = fadeout;
		this.action = action;
	}
	
	@Override
	public Object build() throws Exception {
		Object packet = constructor.newInstance();
		field_action.set(packet, action.nms);
		// A null message is stored as null. Any other text goes through
		// API.stringUtil.toChatMessage first, so the field holds that result and not the raw
		// string.
		field_message.set(packet, (message == null) ? null : API.stringUtil.toChatMessage(message));
		field_fadein.set(packet, fadein);
		field_stay.set(packet, stay);
		field_fadeout.set(packet, fadeout);
		return packet;
	}
}
