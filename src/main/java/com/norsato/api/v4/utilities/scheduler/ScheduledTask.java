package com.norsato.api.v4.utilities.scheduler;

/**
 * A task handed out by a scheduler, which can be cancelled and asked whether it is still alive.
 */
public interface ScheduledTask {
	
	public void cancel();
	
	public boolean isAlive();
	
}
