/*
 * Checks Userdata, a store of values for one uuid: typed get with defaults, remove, the key set,
 * and saving to data.jdb. The second test writes one value of each kind the file tags. It then
 * forces a reload from disk and reads each value back with a typed default.
 */
package com.norsato.api.v4.user;

import static org.junit.Assert.*;

import com.norsato.api.v4.ApiTestBase;
import com.norsato.api.v4.bytable.BytableObject;
import com.norsato.api.v4.bytable.Bytalizer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

/** J4: per-user data, and every type tag of its data.jdb. */
public class UserdataTest extends ApiTestBase {

    /**
     * Id 77 is registered once for the class, so BytableObject values carrying it can be written
     * and read.
     */
    @BeforeClass public static void registerParser() {
        Bytalizer.parserRegister(UTF, 77);
    }

    @Test public void typedValuesWithDefaultsSurviveARestart() throws Exception {
        UUID uuid = UUID.randomUUID();
        Userdata ud = new Userdata(uuid);
        ud.put("name", "bob");
        ud.put("level", 3);
        ud.put("gone", true);
        assertEquals(3, ud.get("level", 0, false));
        // With false, a missing key returns the default without storing it.
        assertEquals("none", ud.get("title", "none", false));
        assertFalse(ud.containsKey("title"));
        // With true, the default is stored, which is why xp appears in the key set below.
        assertEquals(7L, ud.get("xp", 7L, true));
        // remove returns the value it took out.
        assertEquals(true, ud.remove("gone"));
        assertEquals(new HashSet<>(Arrays.asList("name", "level", "xp")), ud.keySet());
        ud.save();
        // The saved file must hold exactly the three remaining keys with their values.
        assertEquals(Arrays.asList("level=3", "name=bob", "xp=7"), readUserdataInNewJvm(uuid));
    }

    @Test public void everyTypeTagSurvivesSaveAndLoad() {
        UUID uuid = UUID.randomUUID();
        Userdata ud = new Userdata(uuid);
        ud.put("box", new Box(9));
        ud.put("object", new BytableObject("text", 77));
        // Id 404 has no parser, so after the reload the key is kept but its value reads as null.
        ud.put("unparsed", new BytableObject("lost", 404));
        ud.put("string", "s");
        ud.put("bool", true);
        ud.put("byte", (byte) 1);
        ud.put("double", 2.5);
        ud.put("float", 1.5f);
        ud.put("int", 3);
        ud.put("long", 4L);
        ud.put("short", (short) 5);
        // The manager caches 20 users: 20 others push this one out (saving it), so the next get reads data.jdb.
        for (int i = 0; i < 20; i++)
            new Userdata(UUID.randomUUID()).containsKey("x");
        // A new Userdata for the same uuid reads what the pushed-out one saved.
        ud = new Userdata(uuid);
        assertEquals(new Box(9), ud.get("box"));
        BytableObject object = ud.get("object", (BytableObject) null, false);
        assertEquals("text", object.object);
        assertEquals(77, object.parser);
        assertTrue(ud.containsKey("unparsed"));
        assertNull(ud.get("unparsed"));
        assertEquals("s", ud.get("string", "", false));
        assertTrue(ud.get("bool", false, false));
        assertEquals(1, ud.get("byte", (byte) 0, false));
        assertEquals(2.5, ud.get("double", 0d, false), 0);
        assertEquals(1.5f, ud.get("float", 0f, false), 0);
        assertEquals(3, ud.get("int", 0, false));
        assertEquals(4L, ud.get("long", 0L, false));
        assertEquals(5, ud.get("short", (short) 0, false));
    }
}
