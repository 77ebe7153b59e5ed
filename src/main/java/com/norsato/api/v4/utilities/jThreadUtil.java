/*
 * Creates named threads without starting them and records each one so that live threads can be
 * counted. It also offers mayRun() as the loop condition for worker threads such as the
 * scheduler's; it is true while the flag is set and the API instance is alive.
 */
package com.norsato.api.v4.utilities;

import com.norsato.api.v4.jAPI;

import java.util.LinkedList;
import java.util.List;

public abstract class jThreadUtil extends aUtil {
	
	private final List<Thread> list = new LinkedList<>();
	private int currentId = 1;
	private boolean mayrun = true;
	public final Thread main = Thread.currentThread();
	
	protected jThreadUtil(jAPI api) {
		super(api);
	}
	
	public Thread create(String name, Runnable runnable) {
		final Thread thread = new Thread(runnable, name);
		list.add(thread);
		return thread;
	}
	
	public Thread create(Runnable runnable) {
		return create("jThread_" + (currentId++), runnable);
	}
	
	public boolean mayRun() {
		return mayrun && jAPI.instance.isAlive();
	}
	
	public int getActiveThreadCount() {
		int i = 0;
		for (Thread t : list) {
			if (t.isAlive()) {
				i++;
			}
		}
		return i;
	}
	
}
