/*
 * Callback that takes arguments of types B and C and returns nothing.
 */
package com.norsato.api.v4.runnable;

public abstract interface ObjectRunnableBC<B, C>{
	
	public abstract void run(B b, C c);

}
