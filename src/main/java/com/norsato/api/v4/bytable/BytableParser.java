/*
 * Joins reader and writer into the single type that BytableFileLoader requires.
 */
package com.norsato.api.v4.bytable;

public interface BytableParser<A> extends BytableReader<A>,BytableWriter<A>
{
	
}
