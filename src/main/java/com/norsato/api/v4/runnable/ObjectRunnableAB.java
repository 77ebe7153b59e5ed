/*
 * Callback that takes one argument of type B and returns type A.
 */
package com.norsato.api.v4.runnable;

public abstract interface ObjectRunnableAB<A, B>{
	
	public abstract A run(B b);

}
