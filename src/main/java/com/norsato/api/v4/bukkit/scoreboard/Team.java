/*
 * Contract for a named scoreboard team: display name, prefix, suffix, name-tag visibility, colour
 * and friendly-fire flags, plus a member list of names that can be added to or removed from, and
 * removal from its board.
 */
package com.norsato.api.v4.bukkit.scoreboard;

import com.norsato.api.v4.bukkit.protocol.jEnumNametagVisibility;

import java.util.List;

public interface Team {
	public String getName();

	public String getDisplayName();

	public void setDisplayName(String displayname);

	public String getPrefix();

	public void setPrefix(String prefix);

	public String getSuffix();

	public void setSuffix(String suffix);

	public jEnumNametagVisibility getNametagVisibility();

	public void setNametagVisibility(jEnumNametagVisibility nametagVisibility);

	public void membersAdd(List<String> members);

	public void membersAdd(String... members);

	public List<String> membersGet();

	public void membersRemove(List<String> members);

	public void membersRemove(String... members);

	public boolean getAllowFriendlyFire();

	public void setAllowFriendlyFire(boolean allowFriendlyFire);

	public boolean getCanSeeFriendlyInvisibles();

	public void setCanSeeFriendlyInvisibles(boolean canSeeFriendlyInvisibles);

	public TeamColour getColour();

	public void setColour(TeamColour colour);

	/**
	 * Returns whether the team was removed; exists reports whether it is still registered.
	 */
	public boolean unregister();

	public boolean exists();
}
