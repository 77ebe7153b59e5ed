package com.norsato.api.v4.bytable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Data OutputStream with nullable string support
 */
public class BytableOutputStream extends DataOutputStream
{
	public BytableOutputStream(OutputStream output) {
		super(output);
	}
	
	/**
	 * Write a string, prefixed by whether it is null
	 * 
	 * @param input
	 * @throws IOException
	 */
	public final void writeString(String input) throws IOException
	{
		// A true flag marks null. writeUTF throws UTFDataFormatException above 65535 encoded
		// bytes.
		super.writeBoolean(input==null);
		if (input!=null) super.writeUTF(input);
	}
}
