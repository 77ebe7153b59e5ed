/*
 * Checks MathUtil.sphere, which returns block coordinates as int triples around a centre that is
 * floored to the block grid. blocks turns that array into a set of coordinate lists and fails if
 * any block appears twice, so each check also proves the output has no duplicates.
 */
package com.norsato.api.v4.bukkit.utilities;

import static org.junit.Assert.*;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.bukkit.PluginTestBase;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** B10: block spheres around a floored centre. */
public class MathUtilTest extends PluginTestBase {

    private static Set<List<Integer>> blocks(int[][] points) {
        Set<List<Integer>> set = new HashSet<List<Integer>>();
        for (int[] p : points) {
            set.add(Arrays.asList(p[0], p[1], p[2]));
        }
        assertEquals("no point twice", points.length, set.size());
        return set;
    }

    @Test
    public void hollowAndFilledOfRadiusOne() {
        // Radius 1 around (0, 64, -1): the 6 face and 12 edge neighbours lie within 0.5 of it, the corners do not.
        Set<List<Integer>> hollow = blocks(API.mathUtil.sphere(0.5, 64.9, -0.5, 1, false));
        Set<List<Integer>> filled = blocks(API.mathUtil.sphere(0.5, 64.9, -0.5, 1, true));
        assertEquals(18, hollow.size());
        // (1,64,-1) is a face neighbour of the floored centre and (1,65,-1) an edge neighbour.
        assertTrue(hollow.contains(Arrays.asList(1, 64, -1)));
        assertTrue(hollow.contains(Arrays.asList(1, 65, -1)));
        // (1,65,0) is one step off on all three axes, a corner, so it is left out.
        assertFalse(hollow.contains(Arrays.asList(1, 65, 0)));
        // The centre block is missing from the hollow sphere and is the only block the filled one
        // adds.
        assertFalse(hollow.contains(Arrays.asList(0, 64, -1)));
        Set<List<Integer>> centreAndHollow = new HashSet<List<Integer>>(hollow);
        centreAndHollow.add(Arrays.asList(0, 64, -1));
        assertEquals(centreAndHollow, filled);
    }

    @Test
    public void negativeRadiusIsItsAbsoluteValue() {
        // Both results go through blocks, so the negative radius must also give no duplicate
        // blocks.
        assertEquals(blocks(API.mathUtil.sphere(3, 3, 3, 2, false)), blocks(API.mathUtil.sphere(3, 3, 3, -2, false)));
    }
}
