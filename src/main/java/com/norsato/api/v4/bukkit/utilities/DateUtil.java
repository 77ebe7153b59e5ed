/*
 * Binds the shared date utility jDateUtil to the Bukkit API object, adding nothing.
 */
package com.norsato.api.v4.bukkit.utilities;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.utilities.jDateUtil;

public final class DateUtil extends jDateUtil {
	
	public DateUtil(API api) {
		super(api);
	}
	
}
