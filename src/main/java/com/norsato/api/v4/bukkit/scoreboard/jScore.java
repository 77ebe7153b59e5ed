/*
 * One owner's value within an objective, where a null value means deleted and every mutator raises
 * requpd for jObjective.update to send and clear.
 */
package com.norsato.api.v4.bukkit.scoreboard;

import com.norsato.api.v4.jIdObject;

public final class jScore extends jIdObject implements Score {

	public final String owner;
	public Integer score;
	public boolean requpd;

	public jScore(final String owner, final int score) {
		this.owner = owner;
		this.score = score;
		requpd = false;
	}

	@Override
	public String getOwner() {
		return owner;
	}

	@Override
	public void delete() {
		score = null;
		requpd = true;
	}

	@Override
	public void add(final int amount) {
		if (score == null)
			score = amount;
		else
			score = score + amount;
		requpd = true;
	}

	@Override
	public int get() {
		return score == null ? 0 : score;
	}

	@Override
	public void set(int amount) {
		score = amount;
		requpd = true;
	}
}
