/*
 * Binds the shared reflection utility jReflectionUtil to the Bukkit API object, with no added
 * behaviour.
 */
package com.norsato.api.v4.bukkit.utilities;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.utilities.jReflectionUtil;

public final class ReflectionUtil extends jReflectionUtil {
	
	public ReflectionUtil(API api) {
		super(api);
	}
	
}
