package com.norsato.api.v4.bytable;

import java.io.IOException;

/**
 * Output must be readable by the matching BytableReader.
 */
public interface BytableWriter<A> 
{
	/**
	 * Write the object to the stream
	 * 
	 * @param object
	 * @param stream
	 */
	public void write(A object, BytableOutputStream stream) throws IOException;
}
