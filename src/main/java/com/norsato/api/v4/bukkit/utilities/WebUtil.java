/*
 * Gives the Bukkit API the jWebUtil behaviour unchanged through its constructor.
 */
package com.norsato.api.v4.bukkit.utilities;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.utilities.jWebUtil;

public final class WebUtil extends jWebUtil 
{
	public WebUtil(API api) {
		super(api);
	}
}
