/*
 * Exposes player lookups (username to UUID, UUID to username, and either to skin profile) as
 * blocking or callback calls, each forwarding to one of four public datafetchers. The two
 * skin-profile fetchers are composed from a name/UUID fetcher plus one shared skin-profile
 * fetcher. A daemon thread started during construction repeatedly runs each of the four public
 * fetchers that also implements Runnable.
 */
package com.norsato.api.v4.utilities;

import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.object.LinkedObjectAB;
import com.norsato.api.v4.runnable.ObjectRunnableB;
import com.norsato.api.v4.utilities.player.SkinProfile;
import com.norsato.api.v4.utilities.player.df.df_SkinProfile;
import com.norsato.api.v4.utilities.player.df.df_UN_SkinProfile;
import com.norsato.api.v4.utilities.player.df.df_UN_UUID;
import com.norsato.api.v4.utilities.player.df.df_UUID_SkinProfile;
import com.norsato.api.v4.utilities.player.df.df_UUID_UN;
import com.norsato.api.v4.utilities.player.df.iDatafetcher;

import java.util.UUID;

public abstract class jPlayerUtil extends aUtil {

	public final iDatafetcher<String, UUID> df_un_uuid = new df_UN_UUID();
	public final iDatafetcher<UUID, String> df_uuid_un = new df_UUID_UN();
	private final iDatafetcher<LinkedObjectAB<String, UUID>, SkinProfile> df_skinprofile = new df_SkinProfile();
	/**
	 * The casts require df_un_uuid, df_uuid_un and df_skinprofile to hold these concrete classes;
	 * they are declared above this line because fields initialise in textual order.
	 */
	public final iDatafetcher<String, SkinProfile> df_un_skinprofile = new df_UN_SkinProfile((df_UN_UUID) df_un_uuid, (df_SkinProfile) df_skinprofile);
	public final iDatafetcher<UUID, SkinProfile> df_uuid_skinprofile = new df_UUID_SkinProfile((df_UUID_UN) df_uuid_un, (df_SkinProfile) df_skinprofile);
	
	/**
	 * This instance initialiser runs after super(api) has set api and after the fetcher fields
	 * above exist, so the thread can use both; api.util_thread() must already return a thread
	 * utility at that point.
	 */
	private final Thread taskrunner; {
		taskrunner = api.util_thread().create(() -> {
			while(api.util_thread().mayRun()) {
				task_run();
				try {
					Thread.sleep(100);
				} catch(Exception e) {}
			}
			// One last pass after mayRun turns false, so each fetcher is run once more after the
			// stop signal.
			task_run();
		});
		taskrunner.setDaemon(true);
		taskrunner.start();
	}
	
	/**
	 * Locks on the fetcher while it runs, so any other code synchronized on the same fetcher
	 * waits; an exception is passed to debug so one failing fetcher does not end the loop.
	 */
	private final void task_run(iDatafetcher<?, ?> task) {
		if(task instanceof Runnable == false) {
			return;
		}
		synchronized(task) {
			try {
				((Runnable) task).run();
			} catch(Exception e) {
				jAPI.instance.util_console().debug(e);
			}
		}
	}
	
	private final void task_run() {
		task_run(df_un_uuid);
		task_run(df_uuid_un);
		task_run(df_un_skinprofile);
		task_run(df_uuid_skinprofile);
	}
	
	protected jPlayerUtil(jAPI api) {
		super(api);
	}
	
	/**
	 * Each lookup has four forms, blocking or callback, with or without maxtimediff, all passed
	 * unchanged to the matching fetcher.
	 */
	public UUID ud_usernameToUuid(String username, long maxtimediff) {
		return df_un_uuid.fetch(username, maxtimediff);
	}
	
	public UUID ud_usernameToUuid(String username) {
		return df_un_uuid.fetch(username);
	}
	
	public void ud_usernameToUuid(String username, ObjectRunnableB<UUID> callback, long maxtimediff) {
		df_un_uuid.fetch(username, callback, maxtimediff);
	}
	
	public void ud_usernameToUuid(String username, ObjectRunnableB<UUID> callback) {
		df_un_uuid.fetch(username, callback);
	}
	
	public String ud_uuidToUsername(UUID uuid, long maxtimediff) {
		return df_uuid_un.fetch(uuid, maxtimediff);
	}
	
	public String ud_uuidToUsername(UUID uuid) {
		return df_uuid_un.fetch(uuid);
	}
	
	public void ud_uuidToUsername(UUID uuid, ObjectRunnableB<String> callback, long maxtimediff) {
		df_uuid_un.fetch(uuid, callback, maxtimediff);
	}
	
	public void ud_uuidToUsername(UUID uuid, ObjectRunnableB<String> callback) {
		df_uuid_un.fetch(uuid, callback);
	}
	
	public SkinProfile ud_usernameToSkinprofile(String username, long maxtimediff) {
		return df_un_skinprofile.fetch(username, maxtimediff);
	}
	
	public SkinProfile ud_usernameToSkinprofile(String username) {
		return df_un_skinprofile.fetch(username);
	}
	
	public void ud_usernameToSkinprofile(String username, ObjectRunnableB<SkinProfile> callback, long maxtimediff) {
		df_un_skinprofile.fetch(username, callback, maxtimediff);
	}
	
	public void ud_usernameToSkinprofile(String username, ObjectRunnableB<SkinProfile> callback) {
		df_un_skinprofile.fetch(username, callback);
	}
	
	public SkinProfile ud_uuidToSkinprofile(UUID uuid, long maxtimediff) {
		return df_uuid_skinprofile.fetch(uuid, maxtimediff);
	}
	
	public SkinProfile ud_uuidToSkinprofile(UUID uuid) {
		return df_uuid_skinprofile.fetch(uuid);
	}
	
	public void ud_uuidToSkinprofile(UUID uuid, ObjectRunnableB<SkinProfile> callback, long maxtimediff) {
		df_uuid_skinprofile.fetch(uuid, callback, maxtimediff);
	}
	
	public void ud_uuidToSkinprofile(UUID uuid, ObjectRunnableB<SkinProfile> callback) {
		df_uuid_skinprofile.fetch(uuid, callback);
	}
	
}
