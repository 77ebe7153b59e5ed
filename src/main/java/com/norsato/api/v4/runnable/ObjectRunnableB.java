/*
 * Callback that takes one argument of type B and returns nothing.
 */
package com.norsato.api.v4.runnable;

public abstract interface ObjectRunnableB<B>{
	
	public abstract void run(B b);

}
