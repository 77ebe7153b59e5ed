/*
 * Binds the shared number utility jNumberUtil to the Bukkit API object, with nothing added.
 */
package com.norsato.api.v4.bukkit.utilities;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.utilities.jNumberUtil;

public final class NumberUtil extends jNumberUtil {
	
	public NumberUtil(API api) {
		super(api);
	}
	
}
