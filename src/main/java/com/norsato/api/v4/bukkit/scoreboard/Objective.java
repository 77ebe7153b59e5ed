/*
 * Contract for one named objective on a scoreboard: display name and slot, per-owner scores looked
 * up or created by owner name, and removal from its board.
 */
package com.norsato.api.v4.bukkit.scoreboard;

import org.bukkit.scoreboard.DisplaySlot;

public interface Objective {
	public String getName();

	public String getDisplayName();

	public void setDisplayName(String displayname);

	public DisplaySlot getDisplaySlot();

	public void setDisplaySlot(DisplaySlot displayslot);

	public Score scoreGet(String owner, boolean createIfAbsend);

	public Score scoreGet(String owner);

	public void scoreSet(String owner, int score);

	public void scoreRemove(String owner);

	public boolean unregister();

	public boolean exists();
}
