/*
 * Abstract aUtil subclass; its constructor only passes the API upward.
 */
package com.norsato.api.v4.utilities;

import com.norsato.api.v4.jAPI;

public abstract class jDateUtil extends aUtil {
	
	protected jDateUtil(jAPI api) {
		super(api);
	}
	
}
