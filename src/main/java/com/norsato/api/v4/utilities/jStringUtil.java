/*
 * Gathers string helpers: colour-code conversion with '&' and '§' markers, case fixing that leaves
 * smileys alone, and parsing of spaced duration words into seconds. It also covers
 * case-insensitive yes/no matching, masking of curse-list words in a message, and joining of
 * string lists and arrays. The methods work independently on their input; the smiley and curse
 * lists are set once in the constructor, and parseDateFormat relies on the number utility to read
 * digits.
 */
package com.norsato.api.v4.utilities;

import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.utilities.string.CurseList;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class jStringUtil extends aUtil {
	
	private final List<String> list_smiley, list_curse;
	
	protected jStringUtil(jAPI api) {
		super(api);
		this.list_smiley = Arrays.asList("XD", "xD", ":D", ";D", "XP", "xP", "D:", "D;", ">:D", "<:D", ":-D", ";-D", ":-P", ";-P", ":P", ";P", ":S", ";S", ":O", ";O", ":I", ";I", ":L", ";L");
		this.list_curse = new CurseList().a;
	}
	
	/**
	 * Lowercases the whole string and then uppercases the first character, so "hELLO" gives
	 * "Hello"; the string must be non-null and non-empty.
	 */
	public String capitalizeFirstLetter(String string) {
		char[] c = string.toLowerCase().toCharArray();
		c[0] = Character.toUpperCase(c[0]);
		return new String(c);
	}
	
	public String convertColourCodes(String string) {
		if (string == null || string.isEmpty()) {
			return string;
		}
		final char[] chars = string.toCharArray();
		final String codes = "1234567890AaBbCcDdEeFfKkLlMmNnOo";
		// The loop stops one short of the end because a code needs a following character: "&aHi"
		// becomes "§aHi", while "&zHi" and a trailing "&" stay as they are.
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == '&' && codes.contains(chars[i + 1] + "")) {
				chars[i] = '§';
			}
		}
		return new String(chars);
	}
	
	public String removeColourCodes(String string) {
		if (string == null || string.isEmpty()) {
			return string;
		}
        final char[] chars = string.toCharArray();
        final StringBuilder builder = new StringBuilder();
        final String codes = "1234567890AaBbCcDdEeFfKkLlMmNnOo";
        for (int i = 0; i < chars.length; i++) {
        	// Skipping i past the code character drops the marker and its code together, so
        	// "§aHi&z" gives "Hi&z".
        	if ((chars[i] == '&' || chars[i] == '§') && i + 1 < chars.length && codes.contains(chars[i + 1]+"")) {
        		i++;
        		continue;
        	}
        	builder.append(chars[i]);
        }
        return builder.toString();
	}
	
	/**
	 * @param string
	 * 
	 * @return Seconds (long)
	 */
	public long parseDateFormat(String string) {
		long time = 0;
		// Each space-separated part needs its own unit suffix, and its digits are read after all
		// other characters are stripped: "1h 30m" gives 3600 + 30*60 = 5400 seconds. Parts with no
		// known suffix, or that throw while parsing, add nothing.
		for (String p : string.split(" ")) {
			try {
				int multiplier = 0;
				if (p.endsWith("s")) {
					multiplier = 1;
				} else if (p.endsWith("m") || p.endsWith("min")) {
					multiplier = 60;
				} else if (p.endsWith("h")) {
					multiplier = 60*60;
				} else if (p.endsWith("d")) {
					multiplier = 60*60*24;
				} else if (p.endsWith("w")) {
					multiplier = 60*60*24*7;
				} else if (p.endsWith("mo")) {
					multiplier = 60*60*24*30;
				} else if (p.endsWith("y")) {
					multiplier = 60*60*24*365;
				} else {
					continue;
				}
				time += ((long) multiplier * api.util_number().toInt(p.replaceAll("[^0-9]", "")));
			} catch (Exception e) {
				continue;
			}
		}
		return time;
	}
	
	public String decapitalizeExceptSmileys(String string) {
		final StringBuilder builder = new StringBuilder();
		// The string is split on single spaces and rejoined with single spaces; smileys must match
		// exactly and are copied unchanged.
		for (String s : string.split(" ")) {
			if (builder.length() > 0) {
				builder.append(" ");
			}
			if (list_smiley.contains(s)) {
				builder.append(s);
				continue;
			} else {
				// A word starting in uppercase keeps only its first letter capitalized. Other
				// words are fully lowercased. Two spaces in a row produce an empty word, which stays
				// empty.
				builder.append((!s.isEmpty() && Character.isUpperCase(s.charAt(0)) ? capitalizeFirstLetter(s) : s.toLowerCase()));
			}
		}
		return builder.toString();
	}
	
	/**
	 * Digits 0-7 swap with 8-f in order, so '3' gives 'b' and 'b' gives '3'; uppercase letters and
	 * any other key give 'f'.
	 */
	public Character getNativeColour(Character key) {
		switch (key) {
		case '0': return '8';
		case '1': return '9';
		case '2': return 'a';
		case '3': return 'b';
		case '4': return 'c';
		case '5': return 'd';
		case '6': return 'e';
		case '7': return 'f';
		case '8': return '0';
		case '9': return '1';
		case 'a': return '2';
		case 'b': return '3';
		case 'c': return '4';
		case 'd': return '5';
		case 'e': return '6';
		case 'f': return '7';
		default: return 'f';
		}
	}
	
	/**
	 * Returns true if the string equals any candidate ignoring case; with no candidates it returns
	 * false.
	 */
	public boolean match(String string, String... matchWith) {
		for (String s : matchWith) {
			if (string.equalsIgnoreCase(s)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean match(String string, List<String> matchWith) {
		return match(string, matchWith.toArray(new String[matchWith.size()]));
	}
	
	/**
	 * A string found in neither word list makes both isConfirming and isRejecting return false.
	 */
	public boolean isConfirming(String string) {
		return match(string, "true", "yes", "allow", "positive", "enable", "enabled", "confirm", "confirmed");
	}
	
	public boolean isRejecting(String string) {
		return match(string, "false", "no", "deny", "negative", "disable", "disabled", "reject", "rejected");
	}
	
	/**
	 * Works in two passes: the first records the span of every curse occurrence, and the second
	 * rebuilds the message with each span replaced by one copy of replacement.
	 */
	public String removeCurses(String msg, String replacement) {
		// Quick filter: a curse that does not appear in the message once spaces are removed and it
		// is lowercased is never searched for.
		final String mns = msg.replaceAll(" ", "").toLowerCase();
		final Map<Integer, Integer> cs = new HashMap<>();
		final char[] sa = msg.toCharArray();
		for (String c : list_curse) {
			if (!mns.contains(c)) {
				continue;
			}
			int cl = 0, cp = 0;
			final char[] ca = c.toCharArray();
			// Letters are matched case-insensitively and spaces inside a match are allowed. cs
			// maps the start index of a match to the number of characters after the first one. For
			// example, with curse "ab", "xaby" records 1 -> 1. A character that breaks a partial
			// match is tried again as a new start.
			for (int n = 0; n < sa.length; n++) {
				if (cp > 0) {
					cl++;
				}
				if (Character.toLowerCase(sa[n]) == Character.toLowerCase(ca[cp])) {
					cp++;
					if (cp == ca.length) {
						// When several curses start at the same index, the longest span is kept.
						if (!cs.containsKey(n - cl) || cs.get(n - cl) < cl) {
							cs.put(n - cl, cl);
						}
						cl = 0;
						cp = 0;
						continue;
					}
					continue;
				} else if (sa[n] == ' ') {
					continue;
				} else {
					if (cp > 0) {
						n--;
					}
					cl = 0;
					cp = 0;
					continue;
				}
			}
		}
		final StringBuilder sb = new StringBuilder();
		int sk = 0;
		// sk counts down through a span: the start character sets it to span+1, the characters in
		// between are dropped, and the replacement is written at the span's last character. For
		// "xaby" with span 1 -> 1 this gives "x", replacement, "y". A start that lies inside a
		// span already being skipped is ignored.
		for (int n = 0; n < sa.length; n++) {
			if (sk == 1) {
				sb.append(replacement);
			} else if (sk > 0) {
			} else if (cs.containsKey(n)) {
				sk = cs.get(n) + 1;
			} else {
				sb.append(sa[n]);
			}
			sk--;
		}
		return sb.toString();
	}
	
	public String toSingleString(String[] strings, int startAt) {
		return toFormattedList(strings, startAt, " ");
	}
	
	public String toSingleString(String[] strings) {
		return toSingleString(strings, 0);
	}
	
	public String toSingleString(List<String> strings, int startAt) {
		return toFormattedList(strings, startAt, " ");
	}
	
	public String toSingleString(List<String> strings) {
		return toSingleString(strings, 0);
	}
	
	public String toFormattedList(List<String> strings, int startAt, String betweenWords) {
		// A start index at or past the end gives an empty string.
		if (startAt >= strings.size()) {
			return "";
		}
		final StringBuilder builder = new StringBuilder();
		for (int i = startAt; i < strings.size(); i++) {
			// The separator is added only once something has been written, so leading empty
			// strings add none: ["", "a"] joined with ", " gives "a".
			if (builder.length() > 0) {
				builder.append(betweenWords);
			}
			builder.append(strings.get(i));
		}
		return builder.toString();
	}
	
	public String toFormattedList(String[] strings, int startAt, String betweenWords) {
		return toFormattedList(Arrays.asList(strings), startAt, betweenWords);
	}
	
	public String toFormattedList(List<String> strings, String betweenWords) {
		return toFormattedList(strings, 0, betweenWords);
	}
	
	public String toFormattedList(String[] strings, String betweenWords) {
		return toFormattedList(strings, 0, betweenWords);
	}
	
	public String toFormattedList(List<String> strings) {
		return toFormattedList(strings, ", ");
	}
	
	public String toFormattedList(String[] strings) {
		return toFormattedList(strings, ", ");
	}
	
}
