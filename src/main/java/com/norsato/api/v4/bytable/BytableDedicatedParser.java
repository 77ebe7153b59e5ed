package com.norsato.api.v4.bytable;

/**
 * A parser that can test an object before handling it.
 */
public interface BytableDedicatedParser<A> extends BytableParser<A>
{
	/**
	 * Whether this parser handles the given object
	 */
	public boolean accept(A object);
}
