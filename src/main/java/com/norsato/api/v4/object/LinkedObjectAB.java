package com.norsato.api.v4.object;

/**
 * Two linked values, such as a key and its value or a name and its UUID.
 */
public class LinkedObjectAB<A,B>{
	
	public A a;
	public B b;
	
	public LinkedObjectAB(A a, B b){
		this.a=a;
		this.b=b;
	}
	
}
