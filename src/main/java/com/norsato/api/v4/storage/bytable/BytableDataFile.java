/*
 * Stores an Integer-keyed map of mixed values and its two timestamps in a binary layout. The
 * layout is the entry count, then for each entry the int key, an int type tag and the payload for
 * that tag, followed by the creation and modification longs. The static parser connects this
 * layout to Bytalizer, which save and load use to write and read a whole file. Values of
 * unsupported types are written with the null tag, so they read back as null.
 */
package com.norsato.api.v4.storage.bytable;

import com.norsato.api.v4.bytable.Bytable;
import com.norsato.api.v4.bytable.BytableInputStream;
import com.norsato.api.v4.bytable.BytableObject;
import com.norsato.api.v4.bytable.BytableOutputStream;
import com.norsato.api.v4.bytable.BytableParser;
import com.norsato.api.v4.bytable.BytableReader;
import com.norsato.api.v4.bytable.BytableWriter;
import com.norsato.api.v4.bytable.Bytalizer;
import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.storage.aVirtualDataFile;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BytableDataFile extends aVirtualDataFile<Integer,Object>{
	
	/**
	 * Tags written before each value; readMap0 and writeMap0 must use the same numbers, and
	 * changing one makes files saved earlier unreadable.
	 */
	private final static int TYPE_NULL=0;
	private final static int TYPE_BYTABLE=1;
	private final static int TYPE_BYTABLEOBJECT=2;
	private final static int TYPE_STRING=3;
	private final static int TYPE_BOOLEAN=4;
	private final static int TYPE_BYTE=5;
	private final static int TYPE_DOUBLE=6;
	private final static int TYPE_FLOAT=7;
	private final static int TYPE_INT=8;
	private final static int TYPE_LONG=9;
	private final static int TYPE_SHORT=10;
	
	public BytableDataFile(Map<Integer, Object> data, long date_creation, long date_modified){
		super(data, date_creation, date_modified);
	}
	
	public BytableDataFile(Map<Integer, Object> data){
		super(data);
	}
	
	public BytableDataFile(){
		super();
	}
	
	/**
	 * The bridge that Bytalizer calls: read builds a file from a stream, and write sends a file to
	 * one.
	 */
	public static BytableParser<BytableDataFile> parser=new BytableParser<BytableDataFile>(){
		
		@Override
		public BytableDataFile read(BytableInputStream input)throws IOException{
			return new BytableDataFile(input);
		}
		
		@Override
		public void write(BytableDataFile file, BytableOutputStream output)throws IOException{
			file.write(output);
		}
		
	};
	
	protected BytableDataFile(BytableInputStream input)throws IOException{
		// Java evaluates arguments left to right, so the map is read before the two longs, in the
		// same order that write produces them.
		this(readMap(input),input.readLong(),input.readLong());
	}
	
	protected void write(BytableOutputStream output)throws IOException{
		writeMap(data,output);
		output.writeLong(date_creation);
		output.writeLong(date_modified);
	}
	
	@Override
	public void save(File file)throws IOException{
		Bytalizer.bytalize(this, parser, file);
	}
	
	public static BytableDataFile load(File file)throws IOException{
		return Bytalizer.debytalize(file, parser);
	}
	
	protected static Map<Integer,Object> readMap(BytableInputStream input)throws IOException{
		Map<Integer,Object> map = new HashMap<Integer, Object>();
		int size=input.readInt();
		// A negative or zero count reads nothing. An entry that throws is logged and skipped, and
		// the count still drops, so at most size entries are tried.
		while(size-->0){
			try{
				map.put(input.readInt(),readMap0(input));
			}catch(Exception e){
				jAPI.instance.util_console().debug(e);
			}
		}
		return map;
	}
	
	private static Object readMap0(BytableInputStream input)throws IOException{
		int type=input.readInt();
		// An unknown tag returns null without reading a payload.
		if(type==TYPE_NULL)
			return null;
		if(type==TYPE_BYTABLE){
			// Length-prefixed bytes that are decoded with the general Bytalizer parser.
			byte[] bytes=new byte[input.readInt()];
			input.read(bytes);
			return Bytalizer.debytalize(bytes, Bytalizer.parser);
		}else if(type==TYPE_BYTABLEOBJECT){
			byte[] bytes=new byte[input.readInt()];
			input.read(bytes);
			// The parser id comes after the bytes, as writeMap0 writes it; an unknown id throws,
			// and readMap then skips the entry.
			long id=input.readLong();
			BytableReader reader=Bytalizer.parserGet(id);
			if(reader==null)
				throw new IOException("Invalid reader! ("+id+")");
			return new BytableObject(Bytalizer.debytalize(bytes, reader), id);
		}else if(type==TYPE_STRING)
			return input.readUTF();
		else if(type==TYPE_BOOLEAN)
			return input.readBoolean();
		else if(type==TYPE_BYTE)
			return input.readByte();
		else if(type==TYPE_DOUBLE)
			return input.readDouble();
		else if(type==TYPE_FLOAT)
			return input.readFloat();
		else if(type==TYPE_INT)
			return input.readInt();
		else if(type==TYPE_LONG)
			return input.readLong();
		else if(type==TYPE_SHORT)
			return input.readShort();
		return null;
	}
	
	protected static void writeMap(Map<Integer,Object> map, BytableOutputStream output)throws IOException{
		// For example, {7:"hi"} is written as writeInt(1), writeInt(7), writeInt(3),
		// writeUTF("hi").
		output.writeInt(map.size());
		for(Integer key:map.keySet()){
			output.writeInt(key);
			writeMap0(map.get(key),output);
		}
	}
	
	private static void writeMap0(Object object, BytableOutputStream output)throws IOException{
		if(object==null)
			output.writeInt(TYPE_NULL);
		else if(object instanceof Bytable){
			byte[] bytes=Bytalizer.bytalize((Bytable)object, Bytalizer.parser);
			output.writeInt(TYPE_BYTABLE);
			output.writeInt(bytes.length);
			output.write(bytes);
		}else if(object instanceof BytableObject){
			BytableWriter writer=Bytalizer.parserGet(((BytableObject)object).parser);
			// If no writer is registered for the object's parser id, the value is stored as null
			// and lost on reload.
			if(writer==null)
				output.writeInt(TYPE_NULL);
			else{
				byte[] bytes=Bytalizer.bytalize(((BytableObject)object).object, writer);
				output.writeInt(TYPE_BYTABLEOBJECT);
				output.writeInt(bytes.length);
				output.write(bytes);
				output.writeLong(((BytableObject)object).parser);
			}
		}else if(object instanceof String){
			output.writeInt(TYPE_STRING);
			output.writeUTF((String)object);
		}else if(object instanceof Boolean){
			output.writeInt(TYPE_BOOLEAN);
			output.writeBoolean((boolean)object);
		}else if(object instanceof Byte){
			output.writeInt(TYPE_BYTE);
			output.writeByte((byte)object);
		}else if(object instanceof Double){
			output.writeInt(TYPE_DOUBLE);
			output.writeDouble((double)object);
		}else if(object instanceof Float){
			output.writeInt(TYPE_FLOAT);
			output.writeFloat((float)object);
		}else if(object instanceof Integer){
			output.writeInt(TYPE_INT);
			output.writeInt((int)object);
		}else if(object instanceof Long){
			output.writeInt(TYPE_LONG);
			output.writeLong((long)object);
		}else if(object instanceof Short){
			output.writeInt(TYPE_SHORT);
			output.writeShort((short)object);
		}else
			output.writeInt(TYPE_NULL);
	}
	
}
