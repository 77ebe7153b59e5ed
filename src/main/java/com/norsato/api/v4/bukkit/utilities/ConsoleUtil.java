/*
 * Binds the shared console utility jConsoleUtil to the Bukkit API object, with no added behaviour.
 */
package com.norsato.api.v4.bukkit.utilities;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.utilities.jConsoleUtil;

public final class ConsoleUtil extends jConsoleUtil {
	
	public ConsoleUtil(API api) {
		super(api);
	}
	
}
