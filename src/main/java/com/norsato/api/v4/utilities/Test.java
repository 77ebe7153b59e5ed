/*
 * A manual harness that stands up a jAPI whose plugin data folder points under the user's home
 * directory, then drives player lookups and user data through it. Only main is a JVM entry point;
 * the numbered variants are other scenarios with the same setup. Each scenario ends by calling
 * stop, from inside a callback when the lookup is asynchronous.
 */
package com.norsato.api.v4.utilities;

import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.jPlugin;
import com.norsato.api.v4.json.JSONParser;
import com.norsato.api.v4.runnable.ObjectRunnableB;
import com.norsato.api.v4.user.Userdata;

import java.io.File;
import java.util.UUID;

public class Test extends jAPI {

	private static final boolean enabled = false;
	
	private jConsoleUtil util_console;
	private jDateUtil util_date;
	private jPlayerUtil util_player;
	private jNumberUtil util_number;
	private jReflectionUtil util_reflection;
	private jScheduler util_scheduler;
	private jStringUtil util_string;
	/**
	 * Initialised inline rather than in the constructor: field initialisers run before the
	 * constructor body, and the jPlayerUtil built there starts its worker through
	 * api.util_thread() while it is being constructed, so this must already be set.
	 */
	private jThreadUtil util_thread = new jThreadUtil(this){};
	private jWebUtil util_web;
	
	public static void main3(String[] args) throws Exception {
		Test api = new Test();
		
		// A name-based UUID, so the same string always maps to the same user folder.
		UUID uuid = UUID.nameUUIDFromBytes("sampleuser".getBytes());
		Userdata ud = new Userdata(uuid);
		for(String key : ud.keySet()) {
			System.out.println("Key=" + key + " Value=" + ud.get(key));
		}
		api.stop();
	}
	
	public Test() {
		super(new jPlugin() {
			@Override public File getDataFolder() {
				return new File(System.getProperty("user.home"), "Desktop/tempdf");
			}
		});
		
		util_console = new jConsoleUtil(this){};
		util_date = new jDateUtil(this){};
		util_number = new jNumberUtil(this){};
		util_player = new jPlayerUtil(this){};
		util_reflection = new jReflectionUtil(this){};
		util_string = new jStringUtil(this){};
		util_scheduler = new jScheduler(this){};
		util_web = new jWebUtil(this){};
	}
	
	@Override public jConsoleUtil util_console() {
		return util_console;
	}
	
	@Override public jDateUtil util_date() {
		return util_date;
	}
	
	@Override public jPlayerUtil util_player() {
		return util_player;
	}
	
	@Override public jNumberUtil util_number() {
		return util_number;
	}
	
	@Override public jReflectionUtil util_reflection() {
		return util_reflection;
	}
	
	@Override public jScheduler util_scheduler() {
		return util_scheduler;
	}
	
	@Override public jStringUtil util_string() {
		return util_string;
	}
	
	@Override public jThreadUtil util_thread() {
		return util_thread;
	}
	
	@Override public jWebUtil util_web() {
		return util_web;
	}
	
	public static void main(String[] args) {
		Test api = new Test();
		spam(api, 10);
	}
	
	/**
	 * Counts down recursively through callbacks: with times 10 it looks up the profile, prints
	 * "[10] ...", waits a second and recurses with 9, and at 0 stops the API instead of looking up
	 * again.
	 */
	private static void spam(Test api, int times) {
		if(times <= 0) {
			api.stop();
			return;
		}
		api.util_player().ud_uuidToSkinprofile(JSONParser.stringToUuid("a067f79ab0c94d768f2609bde6f7395f"), (prof) -> {
			System.out.println("[" + times + "] " + prof);
			try {
				Thread.sleep(1000);
			} catch(Exception e) {
			}
			spam(api, times - 1);
		});
	}
	
	public static void main2(String[] args) throws Exception {
		Test api = new Test();
		try {
			System.out.println(api.util_web().post_simple("https://api.mojang.com/users/profiles/minecraft/thirduser?at=0"));
		} finally {
			api.stop();
		}
		
	}
	
	public static void main5(String[] args) {
		Test api = new Test();
		// The second lookup starts only inside the first callback, so the two run one after
		// another; 10000 is passed through as the maxtimediff of the first fetch.
		api.util_player().ud_usernameToSkinprofile("sampleuser", (skinprofile) -> {
			System.out.println("Value=" + skinprofile.value);
			System.out.println("Signature=" + skinprofile.signature);
			System.out.println("Timestamp=" + skinprofile.timestamp);
			try {
				Thread.sleep(3000);
			} catch(Exception e) {
				e.printStackTrace();
			}
			api.util_player().ud_usernameToSkinprofile("otheruser", (prof) -> {
				System.out.println("Value=" + prof.value);
				System.out.println("Signature=" + prof.signature);
				System.out.println("Timestamp=" + prof.timestamp);
				api.stop();
			});
		}, 10000);
	}
	
	public static void main35(String[] args) {
		Test api = new Test();
		api.util_player().ud_usernameToUuid("sampleuser", new ObjectRunnableB<UUID>() {
			@Override public void run(UUID uuid) {
				System.out.println("UUID=" + uuid);
				jAPI.instance.util_player().ud_uuidToUsername(uuid, new ObjectRunnableB<String>() {
					@Override public void run(String name) {
						System.out.println("Name=" + name);
						jAPI.instance.stop();
					}
				}, 0);
			}
		}, 0);
	}
	
}
