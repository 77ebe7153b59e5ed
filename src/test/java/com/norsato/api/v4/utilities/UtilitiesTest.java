/*
 * Exercises RSA key generation and encryption, plus the number, reflection, console and thread
 * helpers from jAPI.instance. Most checks expect a failure to come back as null or false rather
 * than an exception. The thread test ends by stopping the API, after which mayRun is false and the
 * helper's thread count drops to zero.
 */
package com.norsato.api.v4.utilities;

import static org.junit.Assert.*;

import com.norsato.api.v4.ApiTestBase;
import com.norsato.api.v4.crypto.RSA;
import com.norsato.api.v4.jAPI;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;

import org.junit.Test;

/** J9 RSA, J12 numbers, J13 reflection, J14 console, J15 threads. */
public class UtilitiesTest extends ApiTestBase {

    @Test public void rsaRoundTrip() throws Exception {
        // The second key pair exists only so that decryption can be tried with the wrong private
        // key.
        KeyPair keys = RSA.generateRSAKeyPair(1024), other = RSA.generateRSAKeyPair(1024);
        byte[] secret = RSA.encrypt("secret".getBytes("UTF-8"), keys.getPublic());
        assertFalse(Arrays.equals("secret".getBytes("UTF-8"), secret));
        assertEquals("secret", new String(RSA.decrypt(secret, keys.getPrivate()), "UTF-8"));
        // The wrong private key gives BadPaddingException, not garbled text.
        assertThrows(BadPaddingException.class, () -> RSA.decrypt(secret, other.getPrivate()));
    }

    @Test public void numbersThatDoNotParseGiveNull() {
        jNumberUtil n = jAPI.instance.util_number();
        assertEquals(Integer.valueOf(42), n.toInt("42"));
        assertEquals(Byte.valueOf((byte) 127), n.toByte("127"));
        // 1L << 40 = 1099511627776, which is beyond the int range.
        assertEquals(Long.valueOf(1L << 40), n.toLong("1099511627776"));
        assertEquals(1.5, n.toDouble("1.5"), 0);
        assertEquals(2.5f, n.toFloat("2.5"), 0);
        // Each value fails for its own reason: a trailing letter, hex form, empty text, a decimal
        // point, or a value above 2147483647.
        for (String bad : new String[] { "4x", "0x10", "", "1.5", "99999999999" })
            assertFalse(bad, n.isInt(bad));
        assertNull(n.toInteger(null));
        // 128 is one past the byte maximum of 127, and 40000 is past the short maximum of 32767.
        assertFalse(n.isByte("128"));
        assertFalse(n.isShort("40000"));
        assertFalse(n.isLong("1e3"));
        assertFalse(n.isDouble("abc"));
        assertFalse(n.isFloat("1,5"));
    }

    /**
     * Every member is private, so the helper has to reach them by reflection. The only constructor
     * takes a String, which is why the no-argument lookup below gives null.
     */
    static class Target {
        private String name = "n";
        private Target(String name) { this.name = name; }
        private String greet(String who) { return "hi " + who + " from " + name; }
        private static String twice(String s) { return s + s; }
    }

    @Test public void reflectionFailuresGiveNullOrFalse() {
        jReflectionUtil r = jAPI.instance.util_reflection();
        Target t = r.constructor_invoke(Target.class, new Class<?>[] { String.class }, new Object[] { "t" });
        assertEquals("t", r.field_get("name", Target.class, t));
        // The class can also be given by name, and true reports that the set worked.
        assertTrue(r.field_set("u", "name", Target.class.getName(), t));
        assertEquals("hi bob from u", r.method_invoke("greet", Target.class, t, new Object[] { "bob" }));
        // A static method is invoked without a target instance.
        assertEquals("aa", r.method_invoke("twice", Target.class, new Object[] { "a" }));
        assertEquals("bb", r.method_invoke("twice", Target.class.getName(), new Object[] { "b" }));
        assertNull(r.constructor_invoke(Target.class, new Class<?>[0], new Object[0]));
        assertNull(r.constructor_invoke("no.such.Class", new Class<?>[0], new Object[0]));
        assertNull(r.field_get("missing", Target.class, t));
        assertNull(r.field_get("name", "no.such.Class", t));
        // An Integer does not fit the String field, so the set reports false.
        assertFalse(r.field_set(5, "name", Target.class, t));
        assertFalse(r.field_set("x", "missing", Target.class, t));
        assertNull(r.method_invoke("greet", Target.class, t, new Object[] { 5 }));
        assertNull(r.method_invoke("greet", "no.such.Class", t, new Object[] { "bob" }));
        // None of the failed sets changed the field, so it still holds "u".
        assertEquals("u", r.field_get("name", Target.class, t));
    }

    @Test public void consoleGoesThroughItsWriters() {
        jConsoleUtil console = jAPI.instance.util_console();
        List<Object> seen = new ArrayList<>();
        // The writers are public fields, so lambdas can capture output into seen; the prefixes
        // show which writer each message reached.
        console.writer_info = seen::add;
        console.writer_warning = m -> seen.add("w:" + m);
        console.writer_debug = m -> seen.add("d:" + m);
        console.info("i");
        console.warning("x");
        // The cast binds the call to debug(Object).
        console.debug((Object) "y");
        assertEquals(Arrays.asList("i", "w:x", "d:y"), seen);
    }

    @Test public void threadsRunWhileTheApiLives() throws Exception {
        jThreadUtil threads = jAPI.instance.util_thread();
        // The helper records the thread that built the API as main.
        assertSame(Thread.currentThread(), threads.main);
        assertEquals(2, threads.getActiveThreadCount()); // the scheduler and the player look-ups
        // The worker spins until mayRun turns false.
        Thread worker = threads.create("worker", () -> { while (jAPI.instance.util_thread().mayRun()) Thread.yield(); });
        assertEquals("worker", worker.getName());
        // create does not start the thread, so the count only rises after start.
        assertEquals(2, threads.getActiveThreadCount());
        worker.start();
        assertEquals(3, threads.getActiveThreadCount());
        // stop makes mayRun false, which ends the worker's loop.
        jAPI.instance.stop();
        assertFalse(threads.mayRun());
        worker.join(5000);
        // Polls up to 500 × 10 ms, about 5 seconds, for the helper's threads to finish.
        for (int i = 0; i < 500 && threads.getActiveThreadCount() > 0; i++)
            Thread.sleep(10);
        assertEquals(0, threads.getActiveThreadCount());
    }
}
