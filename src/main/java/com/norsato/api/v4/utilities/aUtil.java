/*
 * Base for utilities that need a jAPI; construction fails with NullPointerException when given
 * null.
 */
package com.norsato.api.v4.utilities;

import com.norsato.api.v4.jAPI;

public abstract class aUtil {

	protected final jAPI api;
	
	protected aUtil(jAPI api) {
		this.api = api;
		if(api == null) {
			throw new NullPointerException("API cannot be null!");
		}
	}
	
}
