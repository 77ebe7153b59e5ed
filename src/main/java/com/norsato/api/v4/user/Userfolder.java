/*
 * Lazily resolves and caches the plugin's user-data directories: a base folder "ud" under the
 * plugin data folder, with "uuid" and "un" subfolders, each created on its first request and
 * reused afterwards. Per-user folders sit under "uuid", sharded by the first two characters of the
 * dash-stripped UUID.
 */
package com.norsato.api.v4.user;

import com.norsato.api.v4.jAPI;

import java.io.File;
import java.util.UUID;

public class Userfolder {
	
	private static File file_datafolder = null;
	
	public static File fileGetDatafolder() {
		if(file_datafolder == null) {
			file_datafolder = new File(jAPI.instance.plugin.getDataFolder(), "ud");
			if(!file_datafolder.exists()) {
				file_datafolder.mkdirs();
			}
		}
		return file_datafolder;
	}
	
	private static File file_datafolder_uuid = null;
	
	public static File fileGetDatafolderUuid() {
		if(file_datafolder_uuid == null) {
			file_datafolder_uuid = new File(fileGetDatafolder(), "uuid");
			if(!file_datafolder_uuid.exists()) {
				file_datafolder_uuid.mkdirs();
			}
		}
		return file_datafolder_uuid;
	}
	
	private static File file_datafolder_username = null;
	
	public static File fileGetDatafolderUsername() {
		if(file_datafolder_username == null) {
			file_datafolder_username = new File(fileGetDatafolder(), "un");
			if(!file_datafolder_username.exists()) {
				file_datafolder_username.mkdirs();
			}
		}
		return file_datafolder_username;
	}
	
	/**
	 * Null or empty gives null. For "ab12cd34-..." the shard is "ab", giving
	 * uuid/ab/ab12cd34-.../; the shard drops dashes but the leaf keeps them, and this per-user
	 * folder is not created here.
	 */
	public static File fileGetUserfolderFromUuid(String uuid) {
		if(uuid == null || uuid.isEmpty()) {
			return null;
		}
		String u = uuid.replaceAll("-", "");
		return new File(fileGetDatafolderUuid(), u.substring(0, Math.min(u.length(), 2)) + "/" + uuid + "/");
	}
	
	public static File fileGetUserfolderFromUuid(UUID uuid) {
		return fileGetUserfolderFromUuid(uuid.toString());
	}
	
}
