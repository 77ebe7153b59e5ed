/*
 * Stores one objective's display name, display slot and scores, and turns them into packets for a
 * board's viewers. Setters and jScore mutators only set flags; update sends one packet per flagged
 * change and clears the flag, while introduce and outroduce send the full create or remove
 * sequence to joining or leaving viewers. Scores live in an array that grows one slot at a time.
 */
package com.norsato.api.v4.bukkit.scoreboard;

import com.norsato.api.v4.bukkit.protocol.jEnumScoreboardAction;
import com.norsato.api.v4.bukkit.protocol.jEnumScoreboardHealthDisplay;
import com.norsato.api.v4.bukkit.protocol.packets.PH_PO_ScoreboardDisplayObjective;
import com.norsato.api.v4.bukkit.protocol.packets.PH_PO_ScoreboardObjective;
import com.norsato.api.v4.bukkit.protocol.packets.PH_PO_ScoreboardScore;
import com.norsato.api.v4.jIdObject;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;

public final class jObjective extends jIdObject implements Objective {

	public final Scoreboard board;

	public final String name;
	private String displayname;
	private DisplaySlot displayslot;

	/**
	 * Slots may be null; nullscores counts null slots that scoreAdd may reuse before growing the
	 * array.
	 */
	private jScore[] scores;
	private int nullscores;

	private boolean requpd_dn;
	private boolean requpd_ds;

	private boolean exists;

	public jObjective(final Scoreboard board, final String name,
			final String displayname) {
		this.board = board;

		this.name = name;
		this.displayname = displayname;
		this.displayslot = null;

		scores = new jScore[0];
		this.nullscores = 0;

		requpd_dn = false;
		requpd_ds = false;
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
		requpd_dn = true;
	}

	@Override
	public DisplaySlot getDisplaySlot() {
		return displayslot;
	}

	@Override
	public void setDisplaySlot(DisplaySlot displayslot) {
		this.displayslot = displayslot;
		requpd_ds = true;
	}

	/**
	 * Reuses the first null slot when nullscores says one exists, resetting the count if the scan
	 * finds none; otherwise copies into an array one longer, so a score added to three slots lands
	 * at index 3. Returns the slot index.
	 */
	private int scoreAdd(jScore score) {
		if (nullscores > 0) {
			for (int i = 0; i < scores.length; i++)
				if (scores[i] == null) {
					scores[i] = score;
					nullscores--;
					return i;
				}
			nullscores = 0;
		}

		final jScore[] scores = new jScore[this.scores.length + 1];
		for (int i = 0; i < this.scores.length; i++)
			scores[i] = this.scores[i];
		scores[scores.length - 1] = score;
		this.scores = scores;

		return scores.length - 1;
	}

	@Override
	public jScore scoreGet(String owner, boolean createIfAbsend) {
		// Owners match by exact, case-sensitive equals; a deleted score is still found and
		// returned.
		if (scores.length > 0)
			for (int i = 0; i < scores.length; i++)
				if ((scores[i] != null) && (scores[i].owner.equals(owner)))
					return scores[i];
		if (!createIfAbsend)
			return null;
		// New scores start at 0 with no pending flag, so nothing is sent until set or add.
		final jScore score = new jScore(owner, 0);
		scoreAdd(score);
		return score;
	}

	@Override
	public jScore scoreGet(String owner) {
		return scoreGet(owner, true);
	}

	@Override
	public void scoreSet(String owner, int score) {
		scoreGet(owner, true).set(score);
	}

	@Override
	public void scoreRemove(String owner) {
		jScore score = scoreGet(owner, false);
		if (score != null)
			score.delete();
	}

	public void update(final Player... players) {
		if (requpd_dn) {
			new PH_PO_ScoreboardObjective(name, displayname,
					jEnumScoreboardHealthDisplay.INTEGER,
					PH_PO_ScoreboardObjective.Mode.UPDATE).send(players);
			requpd_dn = false;
		}

		if (requpd_ds) {
			new PH_PO_ScoreboardDisplayObjective(displayslot, name)
					.send(players);
			requpd_ds = false;
		}

		// Skips the scan when every slot is null.
		if ((scores.length - nullscores) > 0) {
			jScore score;
			for (int i = 0; i < scores.length; i++)
				if (((score = scores[i]) != null) && (score.requpd)) {
					// A null value marks a deleted score, sent as REMOVE; the slot stays in the
					// array, so a later set sends it again as CHANGE.
					if (score.score == null)
						new PH_PO_ScoreboardScore(score.owner, name, 0,
								jEnumScoreboardAction.REMOVE).send(players);
					else
						new PH_PO_ScoreboardScore(score.owner, name,
								score.score, jEnumScoreboardAction.CHANGE)
								.send(players);
					score.requpd = false;
				}
		}
	}

	@Override
	public boolean unregister() {
		if (board.objectiveUnregister(this)) {
			exists = false;
			return true;
		}
		return false;
	}

	/**
	 * The create packet goes first so the score and display packets that follow name an objective
	 * already sent. Pending flags are left alone, so the next update still sends queued changes.
	 */
	public void introduce(final Player... players) {
		(new PH_PO_ScoreboardObjective(name, displayname,
				jEnumScoreboardHealthDisplay.INTEGER,
				PH_PO_ScoreboardObjective.Mode.CREATE)).send(players);
		jScore score;
		for (int i = 0; i < scores.length; i++)
			if (((score = scores[i]) != null) && (score.score != null))
				new PH_PO_ScoreboardScore(score.owner, name, score.score,
						jEnumScoreboardAction.CHANGE).send(players);
		new PH_PO_ScoreboardDisplayObjective(displayslot, name).send(players);
	}

	public void outroduce(final Player... players) {
		(new PH_PO_ScoreboardObjective(name, displayname,
				jEnumScoreboardHealthDisplay.INTEGER,
				PH_PO_ScoreboardObjective.Mode.REMOVE)).send(players);
	}

	@Override
	public boolean exists() {
		return exists;
	}

}
