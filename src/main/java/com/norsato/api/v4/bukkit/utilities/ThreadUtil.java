/*
 * Binds the shared jThreadUtil behaviour to the Bukkit API instance, adding nothing.
 */
package com.norsato.api.v4.bukkit.utilities;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.utilities.jThreadUtil;

public final class ThreadUtil extends jThreadUtil 
{
	public ThreadUtil(API api) {
		super(api);
	}
}
