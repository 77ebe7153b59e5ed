/*
 * Callback that takes arguments of types B, C, D and E and returns nothing.
 */
package com.norsato.api.v4.runnable;

public abstract interface ObjectRunnableBCDE<B, C, D, E>{
	
	public abstract void run(B b, C c, D d, E e);

}
