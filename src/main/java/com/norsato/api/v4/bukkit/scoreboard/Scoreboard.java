/*
 * Holds a set of objectives and teams and mirrors them to its viewing players through packets. All
 * live boards sit in a static registry, and playerAdd detaches a player from any other board
 * before joining them here. Joining viewers are introduced to every objective and team, leaving
 * viewers get remove packets, and later edits wait until update sends them.
 */
package com.norsato.api.v4.bukkit.scoreboard;

import com.norsato.api.v4.bukkit.protocol.jEnumNametagVisibility;
import com.norsato.api.v4.jIdObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.entity.Player;

public class Scoreboard extends jIdObject {

	/**
	 * Constructors add to this and unregister removes from it; get searches it.
	 */
	private static final List<Scoreboard> boards = new LinkedList<>();

	private final List<jObjective> objectives;
	private final List<jTeam> teams;
	private final List<Player> players;

	private boolean exists;

	/**
	 * Linear scan returning the first board whose viewer list holds the player, or null when none
	 * does.
	 */
	public static Scoreboard get(Player player) {
		Scoreboard board;
		for (Iterator<Scoreboard> iterator = boards.iterator(); iterator
				.hasNext();)
			if ((board = iterator.next()).playerContains(player))
				return board;
		return null;
	}

	public Scoreboard() {
		objectives = new LinkedList<jObjective>();
		teams = new LinkedList<jTeam>();
		players = new LinkedList<Player>();
		exists = true;
		boards.add(this);
	}

	public void playerAdd(final Player... players) {
		if (players.length == 0)
			return;

		final Player[] pl = new Player[players.length];
		Scoreboard board;

		// Each slot ends up as the player to introduce or null: null when already on this board,
		// so it gets no duplicate packets; a player on another board is removed there first.
		for (int i = 0; i < pl.length; i++)
			if ((board = get(players[i])) == null)
				pl[i] = players[i];
			else if (board.equals(this))
				pl[i] = null;
			else
				board.playerRemove(pl[i] = players[i]);

		for (jObjective obj : objectives)
			obj.introduce(pl);

		for (jTeam team : teams)
			team.introduce(pl);

		for (int i = 0; i < pl.length; i++)
			if (pl[i] != null)
				this.players.add(pl[i]);

	}

	public void playerAdd(final List<Player> players) {
		if (players.isEmpty())
			return;
		playerAdd(players.toArray(new Player[players.size()]));
	}

	public List<Player> playerGet() {
		return new LinkedList<Player>(players);
	}

	public boolean playerContains(final Player player) {
		return players.contains(player);
	}

	public void playerRemove(final Player... players) {
		if (players.length == 0)
			return;

		final Player[] pl = new Player[players.length];

		for (int i = 0; i < players.length; i++)
			if (this.players.remove(players[i]))
				pl[i] = players[i];

		for (jTeam team : teams)
			team.outroduce(pl);

		for (jObjective obj : objectives)
			obj.outroduce(pl);

	}

	public void playerRemove(final List<Player> players) {
		if (players.isEmpty())
			return;
		playerRemove(players.toArray(new Player[players.size()]));
	}

	public void update() {
		final Player[] players = this.players.toArray(new Player[this.players
				.size()]);
		for (jObjective obj : objectives)
			obj.update(players);
		for (jTeam team : teams)
			team.update(players);

	}

	private jObjective objectiveRegister0(String name, String displayname) {

		// Names are unique ignoring case: registering kills when Kills exists returns null.
		for (jObjective obj : objectives)
			if (obj.name.equalsIgnoreCase(name))
				return null;

		final jObjective obj = new jObjective(this, name, displayname);

		// Existing viewers get the create packets at once, so the objective is visible without
		// waiting for update.
		obj.introduce(players.toArray(new Player[players.size()]));

		objectives.add(obj);

		return obj;
	}

	public Objective objectiveRegister(String name, String displayname) {
		return objectiveRegister0(name, displayname);
	}

	private boolean objectiveUnregister0(jObjective objective) {
		if (objectives.remove(objective)) {
			objective
					.outroduce(players.toArray(new Player[players.size()]));
			return true;
		}
		return false;
	}

	public boolean objectiveUnregister(Objective objective) {
		// The cast requires an objective created by this package; other Objective implementations
		// throw ClassCastException.
		return objectiveUnregister0((jObjective) objective);
	}

	private jTeam teamRegister0(String name, String displayname) {

		for (jTeam team : teams)
			if (team.name.equalsIgnoreCase(name))
				return null;

		// New teams start with empty prefix and suffix, always-visible name tags, no members,
		// friendly fire on, friendly invisibles hidden and colour RESET.
		final jTeam team = new jTeam(this, name, displayname, "", "",
				jEnumNametagVisibility.ALWAYS, new LinkedList<String>(), true,
				false, TeamColour.RESET);

		team.introduce(players.toArray(new Player[players.size()]));

		teams.add(team);

		return team;
	}

	public Team teamRegister(String name, String displayname) {
		return teamRegister0(name, displayname);
	}

	private boolean teamUnregister0(jTeam team) {
		if (teams.remove(team)) {
			team.outroduce(players.toArray(new Player[players.size()]));
			return true;
		}
		return false;
	}

	public boolean teamUnregister(Team team) {
		return teamUnregister0((jTeam) team);
	}

	public boolean unregister() {
		// Returns false if the board was already unregistered; otherwise viewers get remove
		// packets before all lists are emptied.
		if (!boards.remove(this))
			return false;
		playerRemove(players);
		objectives.clear();
		teams.clear();
		players.clear();
		exists = false;
		return true;
	}

	public boolean exists() {
		return exists;
	}
}
