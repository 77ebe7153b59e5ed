/*
 * Pairs a value with the numeric id of the parser that handles it; the id is resolved through
 * Bytalizer's registry on demand.
 */
package com.norsato.api.v4.bytable;

public class BytableObject 
{
	public final Object object;
	public final long parser;
	
	public BytableObject(Object object, long parser) 
	{
		this.object = object; 
		this.parser = parser;
	}
	
	public BytableObject(Bytable object)
	{
		this.object = object;
		this.parser = Bytalizer.local_parser_id;
	}
	
	/**
	 * Get the parser for this object
	 */
	public BytableParser getParser() {
		return Bytalizer.parserGet(parser);
	}
	
}
