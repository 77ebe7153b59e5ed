/*
 * Callback that takes arguments of types B and C and returns type A.
 */
package com.norsato.api.v4.runnable;

public abstract interface ObjectRunnableABC<A, B, C>{
	
	public abstract A run(B b, C c);

}
