/*
 * Holds one team's settings and member names and turns them into team packets for a board's
 * viewers. Setters only raise requpd, while member changes are queued in two delta lists; update
 * sends removals, then additions, then a settings update, clearing each queue after it is sent.
 * introduce and outroduce send the full create or remove packet with the whole member list.
 */
package com.norsato.api.v4.bukkit.scoreboard;

import com.norsato.api.v4.bukkit.protocol.jEnumNametagVisibility;
import com.norsato.api.v4.bukkit.protocol.packets.PH_PO_ScoreboardTeam;
import com.norsato.api.v4.jIdObject;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.entity.Player;

public final class jTeam extends jIdObject implements Team {

	public final Scoreboard board;

	public final String name;
	private String displayname;
	private String prefix;
	private String suffix;
	private jEnumNametagVisibility nametagVisibility;
	/**
	 * The constructor keeps the passed list itself rather than copying it.
	 */
	private List<String> members;
	private boolean allowFriendlyFire;
	private boolean canSeeFriendlyInvisibles;
	private TeamColour colour;

	/**
	 * Names added or removed since the last update; a name queued in one list is taken out of the
	 * other when its opposite change arrives.
	 */
	private List<String> upd_add;
	private List<String> upd_rem;
	private boolean requpd;

	private boolean exists;

	public jTeam(Scoreboard board, String name, String displayname,
			String prefix, String suffix,
			jEnumNametagVisibility nametagVisibility, List<String> members,
			boolean allowFriendlyFire, boolean canSeeFriendlyInvisibles,
			TeamColour colour) {
		this.board = board;

		this.name = name;
		this.displayname = displayname;
		this.prefix = prefix;
		this.suffix = suffix;
		this.nametagVisibility = nametagVisibility;
		this.members = members;
		this.allowFriendlyFire = allowFriendlyFire;
		this.canSeeFriendlyInvisibles = canSeeFriendlyInvisibles;
		this.colour = colour;

		upd_add = new LinkedList<>();
		upd_rem = new LinkedList<>();
		requpd = false;
		exists = true;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return displayname;
	}

	@Override
	public void setDisplayName(String displayname) {
		this.displayname = displayname;
		requpd = true;
	}

	@Override
	public String getPrefix() {
		return prefix;
	}

	@Override
	public void setPrefix(String prefix) {
		this.prefix = prefix;
		requpd = true;
	}

	@Override
	public String getSuffix() {
		return suffix;
	}

	@Override
	public void setSuffix(String suffix) {
		this.suffix = suffix;
		requpd = true;
	}

	@Override
	public jEnumNametagVisibility getNametagVisibility() {
		return nametagVisibility;
	}

	@Override
	public void setNametagVisibility(jEnumNametagVisibility nametagVisibility) {
		this.nametagVisibility = nametagVisibility;
		requpd = true;
	}

	@Override
	public void membersAdd(List<String> members) {
		// Re-adding a name cancels any removal still queued for it.
		this.members.addAll(members);

		upd_add.addAll(members);
		upd_rem.removeAll(members);
	}

	@Override
	public void membersAdd(String... members) {
		membersAdd(Arrays.asList(members));
	}

	@Override
	public List<String> membersGet() {
		return new LinkedList<String>(members);
	}

	@Override
	public void membersRemove(List<String> members) {
		// Only names actually in the member list are queued, and List.remove drops one occurrence
		// each: add a then remove a before update leaves only a queued removal.
		for (String member : members)
			if (this.members.remove(member)) {
				upd_add.remove(member);
				upd_rem.add(member);
			}
	}

	@Override
	public void membersRemove(String... members) {
		membersRemove(Arrays.asList(members));
	}

	@Override
	public boolean getAllowFriendlyFire() {
		return allowFriendlyFire;
	}

	@Override
	public void setAllowFriendlyFire(boolean allowFriendlyFire) {
		this.allowFriendlyFire = allowFriendlyFire;
		requpd = true;
	}

	@Override
	public boolean getCanSeeFriendlyInvisibles() {
		return canSeeFriendlyInvisibles;
	}

	@Override
	public void setCanSeeFriendlyInvisibles(boolean canSeeFriendlyInvisibles) {
		this.canSeeFriendlyInvisibles = canSeeFriendlyInvisibles;
		requpd = true;
	}

	@Override
	public TeamColour getColour() {
		return colour;
	}

	@Override
	public void setColour(TeamColour colour) {
		this.colour = colour;
		requpd = true;
	}

	public void update(final Player... players) {
		// Removals go before additions, and the UPDATE packet carries the full member list along
		// with the current settings.
		if (!upd_rem.isEmpty()) {
			generateAndSendPacket(PH_PO_ScoreboardTeam.Mode.PLAYER_REMOVE,
					players, upd_rem);
			upd_rem.clear();
		}
		if (!upd_add.isEmpty()) {
			generateAndSendPacket(PH_PO_ScoreboardTeam.Mode.PLAYER_ADD,
					players, upd_add);
			upd_add.clear();
		}
		if (requpd) {
			generateAndSendPacket(PH_PO_ScoreboardTeam.Mode.UPDATE, players,
					members);
			requpd = false;
		}
	}
	
	/**
	 * Does not clear pending queues, so the next update still sends them, to newcomers too.
	 */
	public void introduce(Player... players){
		generateAndSendPacket(PH_PO_ScoreboardTeam.Mode.CREATE, players, members);
	}

	public void outroduce(Player... players) {
		generateAndSendPacket(PH_PO_ScoreboardTeam.Mode.REMOVE, players,
				members);
	}
	
	/**
	 * Every packet carries all current settings; only the mode and the member list differ between
	 * calls.
	 */
	private void generateAndSendPacket(final PH_PO_ScoreboardTeam.Mode mode,
			final Player[] players, final List<String> packetMembers) {
		new PH_PO_ScoreboardTeam(name, displayname, prefix, suffix,
				nametagVisibility, colour, packetMembers, mode, allowFriendlyFire,
				canSeeFriendlyInvisibles).send(players);
	}
	
	@Override
	public boolean unregister() {
		if (board.teamUnregister(this)) {
			exists = false;
			return true;
		}
		return false;
	}

	@Override
	public boolean exists() {
		return exists;
	}
}
