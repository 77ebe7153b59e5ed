/*
 * Builds chat message objects by reflectively calling the server's ChatMessage constructor, which
 * is looked up once at construction and reused for every conversion.
 */
package com.norsato.api.v4.bukkit.utilities;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.bukkit.protocol.ProtocolUtils;
import com.norsato.api.v4.utilities.jStringUtil;

import java.lang.reflect.Constructor;

public final class StringUtil extends jStringUtil 
{
	private final Constructor<?> constructor_ChatMessage;
	
	public StringUtil(API api) {
		super(api);
		Constructor<?> constructor_ChatMessage = null;
		try {
			constructor_ChatMessage = ProtocolUtils.getMinecraftClass("ChatMessage").getDeclaredConstructor(String.class,Object[].class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the lookup failed, the stack trace was printed and the field is null, so
		// toChatMessage then throws and toChatMessage0 returns null.
		this.constructor_ChatMessage = constructor_ChatMessage;
	}
	
	public Object toChatMessage(String string) throws Exception {
		return constructor_ChatMessage.newInstance(string,new Object[0]);
	}
	
	public Object toChatMessage0(String string) {
		try {return toChatMessage(string);}catch(Exception e) {return null;}
	}
}
