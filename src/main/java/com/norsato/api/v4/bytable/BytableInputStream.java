package com.norsato.api.v4.bytable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Data InputStream with nullable string support
 */
public class BytableInputStream extends DataInputStream
{
	public BytableInputStream(InputStream input) {
		super(input);
	}
	
	/**
	 * Read a string, null if it was written as null
	 * 
	 * @throws IOException 
	 */
	public final String readString() throws IOException
	{
		// A true flag means the string was written as null, matching
		// BytableOutputStream.writeString.
		return super.readBoolean() ? null : super.readUTF();
	}
}
