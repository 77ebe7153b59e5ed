/*
 * Checks the string helpers that jAPI.instance.util_string() hands out: turning '&' colour codes
 * into '§' codes and stripping them, summing time tokens into seconds, masking curse words,
 * capitalising words, matching answers and joining lists. module runs before each test, so each
 * test works on the helper the API gives at that moment.
 */
package com.norsato.api.v4.utilities;

import static org.junit.Assert.*;

import com.norsato.api.v4.ApiTestBase;
import com.norsato.api.v4.jAPI;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** J11: jStringUtil. */
public class StringUtilTest extends ApiTestBase {

    private jStringUtil strings;

    @Before public void module() {
        strings = jAPI.instance.util_string();
    }

    @Test public void colourCodes() {
        // Only '&' before a known code letter becomes '§', and upper-case 'L' counts; '&z' and the
        // lone trailing '&' stay as typed.
        assertEquals("§aHi §Lthere &z&", strings.convertColourCodes("&aHi &Lthere &z&"));
        assertEquals("Hi there &z&", strings.removeColourCodes("§aHi &Lthere &z&"));
        assertNull(strings.convertColourCodes(null));
        // Known codes map to a native colour ('0' to '8', 'f' to '7'), and an unknown one such as
        // 'x' falls back to 'f'.
        assertEquals('8', strings.getNativeColour('0').charValue());
        assertEquals('7', strings.getNativeColour('f').charValue());
        assertEquals('f', strings.getNativeColour('x').charValue());
    }

    @Test public void parseDateFormatSumsTokensInSeconds() {
        // 1h is 3600 and 30m is 1800, so 3600 + 1800 = 5400.
        assertEquals(5400, strings.parseDateFormat("1h 30m"));
        assertEquals(2 * 86400 + 604800 + 10, strings.parseDateFormat("2d 1w 10s"));
        // "min" counts as minutes and "mo" as 30-day months: 300 + 30 × 86400.
        assertEquals(300 + 2592000, strings.parseDateFormat("5min 1mo"));
        // Tokens that do not parse add nothing, so only "1m" counts, giving 60.
        assertEquals(60, strings.parseDateFormat("junk 1m xs 4q"));
        assertEquals(31536000, strings.parseDateFormat("1y"));
    }

    @Test public void removeCursesMasksWholeSpans() {
        // Matching ignores case, and the whole word becomes a single mask string.
        assertEquals("you # head", strings.removeCurses("you SHIT head", "#"));
        // Spaces between matched letters belong to the span, so "s h i t" collapses into one '#'.
        assertEquals("a # b", strings.removeCurses("a s h i t b", "#"));
        assertEquals("# and #!", strings.removeCurses("damn and crap!", "#"));
        assertEquals("all clean", strings.removeCurses("all clean", "#"));
        // The character that breaks a partial match starts a new one.
        assertEquals("this is #", strings.removeCurses("this is shit", "#"));
        assertEquals("bad # thing", strings.removeCurses("bad damn thing", "#"));
        // The first 's' stays because the match starts again at the second 's'.
        assertEquals("s#", strings.removeCurses("sshit", "#"));
    }

    @Test public void wordsAndLists() {
        assertEquals("Hello", strings.capitalizeFirstLetter("hELLO"));
        // XD and :P are kept as they are, while every other word keeps only its first letter upper
        // case.
        assertEquals("Hello World mixed XD :P", strings.decapitalizeExceptSmileys("HELLO WORLD mIXED XD :P"));
        assertEquals("two  Spaces", strings.decapitalizeExceptSmileys("two  Spaces"));
        assertTrue(strings.match("a", Arrays.asList("B", "A")));
        // With no candidates there is nothing to match, so the result is false.
        assertFalse(strings.match("a"));
        assertTrue(strings.isConfirming("YES"));
        assertFalse(strings.isConfirming("no"));
        assertTrue(strings.isRejecting("Deny"));
        String[] words = { "a", "b", "c" };
        assertEquals("a, b, c", strings.toFormattedList(words));
        // Joining starts at index 1 and uses "-" as the separator.
        assertEquals("b-c", strings.toFormattedList(Arrays.asList(words), 1, "-"));
        assertEquals("b c", strings.toSingleString(words, 1));
        // A start index equal to the length gives an empty string.
        assertEquals("", strings.toSingleString(words, 3));
    }
}
