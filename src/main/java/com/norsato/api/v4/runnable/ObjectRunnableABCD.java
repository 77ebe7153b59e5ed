/*
 * Callback that takes arguments of types B, C and D and returns type A.
 */
package com.norsato.api.v4.runnable;

public abstract interface ObjectRunnableABCD<A, B, C, D>{
	
	public abstract A run(B b, C c, D d);

}
