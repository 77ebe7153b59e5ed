/*
 * Callback that takes no argument and returns a value of type A.
 */
package com.norsato.api.v4.runnable;

public abstract interface ObjectRunnableA<A>{
	
	public abstract A run();

}
