/*
 * Checks jIdMap, jIdGen and jIdObject with a JavaAPI running, as ApiTestBase builds it. The map
 * tests walk one map through adds, removals and a clear. They check that a removal leaves a hole
 * which the next add fills, and that iteration and getIds skip holes and follow slot order. They
 * also check that removing a missing id or value leaves the map as it was.
 */
package com.norsato.api.v4;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** J8: jIdMap, jIdGen and jIdObject. */
public class IdTest extends ApiTestBase {

    private static List<String> items(jIdMap<String> map) {
        List<String> list = new ArrayList<>();
        map.forEach(list::add);
        return list;
    }

    @Test public void idMapGrowsReusesHolesAndIteratesPastThem() {
        jIdMap<String> map = new jIdMap<>(2);
        map.add("a", 10);
        map.add("b", 11);
        map.add("c", 12);
        assertEquals("b", map.remove(11L));
        assertNull(map.get(11));
        assertEquals(2, map.size());
        assertEquals(Arrays.asList("a", "c"), items(map));
        assertArrayEquals(new long[] { 10, 12 }, map.getIds());
        map.add("d", 13);
        // d takes the hole left by b, between a and c, so ids follow slot order rather than
        // insertion order: 10, 13, 12.
        assertArrayEquals(new long[] { 10, 13, 12 }, map.getIds());
        assertTrue(map.remove("a"));
        assertFalse(map.remove("a"));
        assertFalse(map.contains("a"));
        assertEquals(Arrays.asList("d", "c"), items(map));
        long id = map.add("e");
        assertEquals("e", map.get(id));
        // Generated ids count up by one, so f gets e's id plus one.
        assertEquals(id + 1, map.add("f"));
        assertThrows(IllegalArgumentException.class, () -> map.add("x", -1));
        map.clear();
        assertEquals(0, map.size());
        assertFalse(map.iterator().hasNext());
        assertTrue(map.add("g") > id + 1); // generated ids do not repeat after clear
    }

    @Test public void removingWhatIsNotThereLeavesTheMapAsItWas() {
        jIdMap<String> map = new jIdMap<>(4);
        map.add("red", 10);
        map.add("blue", 20);
        // No item has id 0, so remove returns null and changes nothing.
        assertNull(map.remove(0L));
        assertFalse(map.contains(null));
        assertFalse(map.remove((String) null));
        assertEquals("red", map.remove(10L));
        assertNull(map.remove(-1L)); // the hole left by "red"
        assertFalse(map.remove((String) null));
        assertEquals(1, map.size());
        map.add("green", 30);
        map.add(null, 40);
        // green fills the hole red left at the front, blue keeps its slot and null is appended,
        // stored like any other value.
        assertEquals(Arrays.asList("green", "blue", null), items(map));
        assertArrayEquals(new long[] { 30, 20, 40 }, map.getIds());
        assertTrue(map.remove((String) null));
        assertEquals(2, map.size());
    }

    @Test public void idGenAndIdObject() {
        jIdGen gen = new jIdGen(5);
        assertEquals(5, gen.next());
        assertEquals(6, gen.next());
        // A generator built without a start begins at 0.
        assertEquals(0, new jIdGen().next());
        jIdObject a = new jIdObject() {}, b = new jIdObject() {};
        // Each new jIdObject gets a larger id; an object equals itself but not another object or a
        // String.
        assertTrue(b.id > a.id);
        assertEquals(a, a);
        assertNotEquals(a, b);
        assertNotEquals(a, "a");
    }
}
