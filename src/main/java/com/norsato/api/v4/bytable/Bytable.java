package com.norsato.api.v4.bytable;

import java.io.IOException;

/**
 * An object that writes itself; reading it back is up to a BytableReader.
 */
public interface Bytable 
{
	/**
	 * Write this object to the stream
	 * 
	 * @param output
	 * @throws IOException 
	 */
	public void write(BytableOutputStream output) throws IOException;
}
