/*
 * Callback that takes arguments of types B, C and D and returns nothing.
 */
package com.norsato.api.v4.runnable;

public abstract interface ObjectRunnableBCD<B, C, D>{
	
	public abstract void run(B b, C c, D d);

}
