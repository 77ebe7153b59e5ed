/*
 * Callback that takes arguments of types B, C, D and E and returns type A.
 */
package com.norsato.api.v4.runnable;

public abstract interface ObjectRunnableABCDE<A, B, C, D, E>{
	
	public abstract A run(B b, C c, D d, E e);

}
