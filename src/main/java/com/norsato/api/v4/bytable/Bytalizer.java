package com.norsato.api.v4.bytable;

import com.norsato.api.v4.jIdMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;

/**
 * <div>
 * Turns Bytables into byte arrays, byte files or byte streams,
 * so that they can be read back as objects by parsing the bytes.
 * </div>
 * 
 * <br>
 * 
 * <div>
 * Objects other than Bytable can also be used, but must be handled
 * by a BytableDedicatedParser that has been registered to the Bytalizer.
 * </div>
 */
public class Bytalizer {

	//	Bytalizer
	/*
	 * Any Object used in Bytalization needs to implement the Bytable interface
	 * or, if it is a foreign object, needs a registered dedicated BytableParser
	 * for reading/writing its byte data.
	 */
	
	private static final jIdMap<BytableParser<?>> parsers = new jIdMap<BytableParser<?>>(4);
	
	public static final long local_parser_id = 1;
	public static final BytableParser<Bytable> parser = new BytableParser<Bytable>() {

		@SuppressWarnings("unchecked")
		public Bytable read(BytableInputStream in) throws IOException {
			try {
				Class<? extends Bytable> clazz = Class.forName(in.readUTF(), false, Bytalizer.class.getClassLoader()).asSubclass(Bytable.class);
				Constructor<? extends Bytable> c = clazz.getDeclaredConstructor(BytableInputStream.class);
				return c.newInstance(in);
			} catch (Exception e) {
				IOException enc = new IOException(e.getMessage());
				enc.setStackTrace(e.getStackTrace());
				throw enc;
			}
		}

		public void write(Bytable t, BytableOutputStream out) throws IOException {
			if(t == null) throw new NullPointerException("Object cannot be null!");
			out.writeUTF(t.getClass().getName());
			t.write(out);
		}
		
	};
	
	static {
		parsers.add(parser, local_parser_id);
	}
	/** 
	 * Add a custom parser to the Bytalizer under the given ID.
	 * @param parser - Can be a BytableParser or a BytableDedicatedParser
	 * @param ID - Cannot be {@link #local_parser_id}
	 * @return the ID
	 */
	public static long parserRegister(BytableParser<?> parser, long ID) {
		if(ID == local_parser_id) throw new IllegalArgumentException("ID cannot be "+local_parser_id+" !");
		parsers.add(parser, ID);
		return ID;
	}
	/** 
	 * Get the parser previously associated by ID ({@link #parserRegister(BytableParser, long)}),
	 * cast to the intended type.
	 * @param ID - The ID the parser was registered with
	 * @param intdededClass - The type handled by the parser
	 */
	public static <T> BytableParser<T> parserGet(long ID, Class<T> intdededClass) {
		BytableParser<?> p = null;
		try { p = parsers.get(ID); } catch (Exception e) { }
		return (BytableParser<T>) p;
	}
	/** 
	 * Get the parser previously associated by ID ({@link #parserRegister(BytableParser, long)}).
	 * @param ID - The ID the parser was registered with
	 */
	public static BytableParser<?> parserGet(long ID) {
		return parsers.get(ID);
	}
	/**
	 * Get the first registered Dedicated Parser that accepts the object or if not found, return null.
	 * Parsers whose 'accept' method throws an exception are skipped.
	 */
	public static <T> BytableDedicatedParser<T> parserGetDedicated(T obj) {
		for(BytableParser<?> p : parsers) {
			if(p instanceof BytableDedicatedParser) {
				try {
					if(!((BytableDedicatedParser<T>) p).accept(obj)) continue;
					return (BytableDedicatedParser<T>) p;
				} catch (Exception e) {	}
			}
		}
		return null;
	}
	private static <T> BytableDedicatedParser<T> parserGetDedicated1(T obj) {
		if(obj == null) throw new NullPointerException("Object cannot be null for this method!");
		BytableDedicatedParser<T> p = parserGetDedicated(obj);
		if(p == null)
			throw new NullPointerException(
				"Failed to find a dedicated parser for "
				+ "object class "+obj.getClass().getName()
			);
		return p;
	}
	
	/** 
	 * Remove from the Bytalizer the parser associated by ID ({@link #parserRegister(BytableParser, long)}).
	 * @param ID - The ID the parser was registered with
	 * @return true if a parser was removed
	 */
	public static boolean parserUnregister(long ID) {
		return parsers.remove(ID) != null;
	}

	/**
	 * Serialize the data that is from the object <TYPE>o</TYPE> with <TYPE>parser</TYPE>
	 * in the stream, preceded by <TYPE>ID</TYPE> (if available).
	 */
	private static <A> void bytalize1(A o, BytableWriter<A> parser, Long ID, OutputStream stream) throws IOException {
		BytableOutputStream b = null;
		try {
			b = new BytableOutputStream(stream);
			if(ID != null) b.writeLong(ID);
			parser.write(o, b);
		} finally {
			if(b != null) { try { b.close(); } catch (Exception ignore) { ignore.printStackTrace(); }; b = null; }
		}
	}
	
	
	/**
	 * Serialize the data that is from the object <TYPE>o</TYPE> with <TYPE>parser</TYPE> in the stream.
	 */
	public static <A> void bytalize(A o, BytableWriter<A> parser, OutputStream stream) throws IOException {
		bytalize1(o, parser, null, stream);
	}
	public static <A> boolean bytalize0(A o, BytableWriter<A> parser, OutputStream stream) {
		try {
			bytalize(o, parser, stream); return true;
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Serialize the data that is from the object <TYPE>o</TYPE> with <TYPE>parser</TYPE>
	 * located by <TYPE>ID</TYPE> in the stream.
	 */
	public static <A> void bytalize(A o, long ID, OutputStream stream) throws IOException {
		BytableWriter<A> t = null;
		try { t = (BytableWriter<A>) parserGet(ID); } catch (Exception e) {}
		if(t == null) throw new IOException("Unable to locate parser by ID "+ID);
		bytalize1(o, t, ID, stream);
	}
	public static <A> boolean bytalize0(A o, long ID, OutputStream stream) {
		try {
			bytalize(o, ID, stream); return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Serialize the data that is from the Bytable object <TYPE>b</TYPE> with <TYPE>parser</TYPE> in the stream.
	 */
	public static void bytalize(Bytable b, OutputStream stream) throws IOException {
		bytalize(b, parser, stream);
	}
	public static boolean bytalize0(Bytable b, OutputStream stream) {
		try {
			bytalize(b, stream); return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Serialize the data that is from the object <TYPE>o</TYPE> with his dedicated parser in the stream.
	 */
	public static <A> void bytalize(A o, OutputStream stream) throws IOException {
		bytalize(o, parserGetDedicated1(o), stream);
	}
	public static <A> boolean bytalize0(A o, OutputStream stream) {
		try {
			bytalize(o, stream); return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Serialize the data that is from the object <TYPE>o</TYPE> with <TYPE>parser</TYPE> in the file.
	 */
	public static <A> void bytalize(A o, BytableWriter<A> parser, File file) throws IOException {
		FileOutputStream s = null;
		try {
			if(file.getParentFile() != null && !file.getParentFile().exists()) file.getParentFile().mkdirs();
			s = new FileOutputStream(file);
			bytalize(o, parser, s);
		} finally {
			if(s != null) { try { s.close(); } catch (Exception ignore) { ignore.printStackTrace(); }; s = null; }
		}
	}
	public static <A> boolean bytalize0(A o, BytableWriter<A> parser, File file) {
		try {
			bytalize(o, parser, file); return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Serialize the data that is from the object <TYPE>o</TYPE> with <TYPE>parser</TYPE>
	 * located by <TYPE>ID</TYPE> in the file.
	 */
	public static <A> void bytalize(A o, long ID, File file) throws IOException {
		FileOutputStream s = null;
		try {
			if(file.getParentFile() != null && !file.getParentFile().exists()) file.getParentFile().mkdirs();
			s = new FileOutputStream(file);
			bytalize(o, ID, s);
		} finally {
			if(s != null) { try { s.close(); } catch (Exception ignore) { ignore.printStackTrace(); }; s = null; }
		}
	}
	public static <A> boolean bytalize0(A o, long ID, File file) {
		try {
			bytalize(o, ID, file); return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Serialize the data that is from the Bytable object <TYPE>b</TYPE> with <TYPE>parser</TYPE> in the file.
	 */
	public static void bytalize(Bytable b, File file) throws IOException {
		bytalize(b, parser, file);
	}
	public static boolean bytalize0(Bytable b, File file) throws IOException {
		try {
			bytalize(b, file); return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Serialize the data that is from the object <TYPE>o</TYPE> with his dedicated parser in the file.
	 */
	public static <A> void bytalize(Object o, File file) throws IOException {
		bytalize(o, parserGetDedicated1(o), file);
	}
	public static <A> boolean bytalize0(Object o, File file) {
		try {
			bytalize(o, file); return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Serialize the data that is from the object <TYPE>o</TYPE> with <TYPE>parser</TYPE> in a byte array.
	 */
	public static <A> byte[] bytalize(A o, BytableWriter<A> parser) throws IOException {
		ByteArrayOutputStream s = null;
		try {
			s = new ByteArrayOutputStream();
			bytalize1(o, parser, null, s);
			return s.toByteArray();
		} finally {
			if(s != null) { try { s.close(); } catch (Exception ignore) { ignore.printStackTrace(); }; s = null; }
		}
	}
	public static <A> byte[] bytalize0(A o, BytableWriter<A> parser) {
		try {
			return bytalize(o, parser);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Serialize the data that is from the object <TYPE>o</TYPE> with <TYPE>parser</TYPE>
	 * located by <TYPE>ID</TYPE> in a byte array.
	 */
	public static <A> byte[] bytalize(A o, long ID) throws IOException {
		ByteArrayOutputStream s = null;
		try {
			s = new ByteArrayOutputStream();
			bytalize(o, ID, s);
			return s.toByteArray();
		} finally {
			if(s != null) { try { s.close(); } catch (Exception ignore) { ignore.printStackTrace(); }; s = null; }
		}
	}
	public static <A> byte[] bytalize0(A o, long ID) {
		try {
			return bytalize(o, ID);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Serialize the data that is from the Bytable object <TYPE>o</TYPE> with <TYPE>parser</TYPE> in a byte array.
	 */
	public static byte[] bytalize(Bytable o) throws IOException {
		return bytalize(o, parser);
	}
	public static byte[] bytalize0(Bytable o) {
		try {
			return bytalize(o);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Serialize the data that is from the object <TYPE>o</TYPE> with his dedicated parser in a byte array.
	 */
	public static byte[] bytalize(Object o) throws IOException {
		return bytalize(o, parserGetDedicated1(o));
	}
	public static byte[] bytalize0(Object o) {
		try {
			return bytalize(o);
		} catch (Exception e) {
			return null;
		}
	}
	
	
	/**
	 * Without a <TYPE>parser</TYPE>, the parser ID is read first from the stream.
	 */
	private static <A> A debytalize1(InputStream stream, BytableReader<A> parser) throws IOException {
		BytableInputStream s = null;
		try {
			s = new BytableInputStream(stream);
			return parser != null ? parser.read(s) : (A) parsers.get(s.readLong()).read(s);
		} catch (ClassCastException e) {
			return null;
		} catch (NullPointerException n) {
			return null;
		} finally {
			if(s != null) { try { s.close(); } catch (Exception ignore) { ignore.printStackTrace(); }; s = null; }
		}
	}
	
	
	/**
	 * Deserialize the data located in the <TYPE>stream</TYPE> with <TYPE>parser</TYPE>.
	 */
	public static <A> A debytalize(InputStream stream, BytableReader<A> parser) throws IOException {
		return debytalize1(stream, parser);
	}
	public static <A> A debytalize0(InputStream stream, BytableReader<A> parser) {
		try {
			return debytalize(stream, parser);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Deserialize the data located in the <TYPE>stream</TYPE> with the parser whose ID precedes the data.
	 */
	public static Object debytalize(InputStream stream) throws IOException {
		return debytalize1(stream, null);
	}
	public static Object debytalize0(InputStream stream) {
		try {
			return debytalize(stream);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Deserialize the data located in the <TYPE>file</TYPE> with <TYPE>parser</TYPE>.
	 */
	public static <A> A debytalize(File file, BytableReader<A> parser) throws IOException {
		FileInputStream s = null;
		try {
			s = new FileInputStream(file);
			return debytalize1(s, parser);
		} finally {
			if(s != null) { try { s.close(); } catch (Exception ignore) { ignore.printStackTrace(); }; s = null; }
		}
	}
	public static <A> A debytalize0(File file, BytableReader<A> parser) {
		try {
			return debytalize(file, parser);
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Deserialize the data located in the <TYPE>file</TYPE> with the parser whose ID precedes the data.
	 */
	public static Object debytalize(File file) throws IOException {
		return debytalize(file, null);
	}
	public static Object debytalize0(File file) {
		try {
			return debytalize(file);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Deserialize the data located in the <TYPE>byte array</TYPE> with <TYPE>parser</TYPE>.
	 */
	public static <A> A debytalize(byte[] bytes, BytableReader<A> parser) throws IOException {
		ByteArrayInputStream s = null;
		try {
			s = new ByteArrayInputStream(bytes);
			return debytalize1(s, parser);
		} finally {
			if(s != null) { try { s.close(); } catch (Exception ignore) { ignore.printStackTrace(); }; s = null; }
		}
	}
	public static <A> A debytalize0(byte[] bytes, BytableReader<A> parser) {
		try {
			return debytalize(bytes, parser);
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Deserialize the data located in the <TYPE>byte array</TYPE> with the parser whose ID precedes the data.
	 */
	public static Object debytalize(byte[] bytes) throws IOException {
		return debytalize(bytes, null);
	}
	public static Object debytalize0(byte[] bytes) {
		try {
			return debytalize(bytes);
		} catch (Exception e) {
			return null;
		}
	}

}
