package com.norsato.api.v4.bukkit.scoreboard;

/**
 * The chat colours a team can take: code is the colour character, id the colour index (-1 for
 * RESET).
 */
public enum TeamColour {
	BLACK('0', 0),
	DARK_BLUE('1', 1),
	DARK_GREEN('2', 2),
	DARK_AQUA('3', 3),
	DARK_RED('4', 4),
	DARK_PURPLE('5', 5),
	GOLD('6', 6),
	GRAY('7', 7),
	DARK_GRAY('8', 8),
	BLUE('9', 9),
	GREEN('a', 10),
	AQUA('b', 11),
	RED('c', 12),
	LIGHT_PURPLE('d', 13),
	YELLOW('e', 14),
	WHITE('f', 15),
	RESET('r', -1);

	public final char code;
	public final int id;

	private TeamColour(char code, int id) {
		this.code = code;
		this.id = id;
	}
}
