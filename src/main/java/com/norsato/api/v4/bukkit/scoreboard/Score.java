/*
 * One owner's integer value within an objective, changeable or deletable.
 */
package com.norsato.api.v4.bukkit.scoreboard;

public interface Score {
	public String getOwner();

	public void delete();

	public void add(int amount);

	public int get();

	public void set(int amount);
}
