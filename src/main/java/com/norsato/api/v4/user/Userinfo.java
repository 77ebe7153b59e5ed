/*
 * Holds a user's UUID, name and last-change timestamp, and persists each one as an info.jdb file
 * through a sized file manager keyed by UUID. The manager saves and loads through the static
 * parser, which delegates to the private stream constructor and the write method, so those two
 * must keep the same field order.
 */
package com.norsato.api.v4.user;

import com.norsato.api.v4.bytable.BytableInputStream;
import com.norsato.api.v4.bytable.BytableOutputStream;
import com.norsato.api.v4.bytable.BytableParser;
import com.norsato.api.v4.bytable.Bytalizer;
import com.norsato.api.v4.storage.FileManagerSized;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class Userinfo {

	private static final int version = 0;
	
	public static final BytableParser<Userinfo> parser = new BytableParser<Userinfo>() {
		@Override public Userinfo read(BytableInputStream bis) throws IOException {
			return new Userinfo(bis);
		}
		@Override public void write(Userinfo obj, BytableOutputStream bos) throws IOException {
			obj.write(bos);
		}
	};
	
	public static final FileManagerSized<UUID, Userinfo> manager = new FileManagerSized<UUID, Userinfo>(10) {

		@Override protected void save(Userinfo obj_value, File file) throws Exception {
			Bytalizer.bytalize(obj_value, parser, file);
		}

		// Builds a Userinfo with a null name, stamped with the current time.
		@Override protected Userinfo create(UUID obj_key) throws Exception {
			return new Userinfo(obj_key, null);
		}
		
		@Override protected File fileGet(UUID obj_key) {
			// The user's folder as Userfolder builds it, shared with Userdata's data.jdb.
			return new File(Userfolder.fileGetUserfolderFromUuid(obj_key), "info.jdb");
		}
		
		@Override protected Userinfo fileLoad(File file) throws Exception {
			return Bytalizer.debytalize(file, parser);
		}
		
	};
	
	public final UUID uuid;
	private String name;
	private long timestamp;
	
	public Userinfo(UUID uuid, String name) {
		this.uuid = uuid;
		this.name = name;
		this.timestamp = System.currentTimeMillis();
	}
	
	/**
	 * Reads the layout write produces: the version int (read but not checked), the UUID as high
	 * then low long, the name, then the timestamp.
	 */
	private Userinfo(BytableInputStream bis) throws IOException {
		@SuppressWarnings("unused") int v = bis.readInt();
		this.uuid = new UUID(bis.readLong(), bis.readLong());
		this.name = bis.readString();
		this.timestamp = bis.readLong();
	}
	
	private void write(BytableOutputStream bos) throws IOException {
		bos.writeInt(version);
		bos.writeLong(uuid.getMostSignificantBits());
		bos.writeLong(uuid.getLeastSignificantBits());
		bos.writeString(name);
		bos.writeLong(timestamp);
	}
	
	public String nameGet() {
		return name;
	}
	
	/**
	 * Any rename, even to the same value, refreshes the timestamp.
	 */
	public void nameSet(String name) {
		this.name = name;
		this.timestamp = System.currentTimeMillis();
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
}
