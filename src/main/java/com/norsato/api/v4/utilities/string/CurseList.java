package com.norsato.api.v4.utilities.string;

import java.util.Arrays;
import java.util.List;

/**
 * The lowercase words that jStringUtil.removeCurses masks.
 */
public class CurseList {
	
	public final List<String> a = Arrays.asList("fuck", "shit", "bitch", "bastard", "asshole", "dick", "cunt", "crap", "damn", "piss");
	
}
