package com.norsato.api.v4.bytable;

import java.io.IOException;

/**
 * Must read fields in the same order the matching writer wrote them.
 */
public interface BytableReader<A> 
{
	/**
	 * Read an object from the stream
	 * 
	 * @param input
	 * @throws IOException
	 */
	public A read(BytableInputStream input) throws IOException;
}
