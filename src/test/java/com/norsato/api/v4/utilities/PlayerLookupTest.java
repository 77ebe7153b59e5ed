/*
 * Runs jPlayerUtil's name, uuid and skin look-ups against a local AccountApiServer whose address
 * is passed through system properties. Each look-up has a synchronous form that answers only from
 * cache, giving null when nothing fits, and a callback form that may fetch. await turns the
 * callback form into a blocking call. Tests check that fetched answers are cached and used while
 * the server is down, and that entries older than a given age are fetched again. They also check
 * that unknown names are never stored and that a tab-list Slot gets its owner's skin.
 */
package com.norsato.api.v4.utilities;

import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.java.JavaAPI;
import com.norsato.api.v4.runnable.ObjectRunnableB;
import com.norsato.api.v4.tablist.Slot;
import com.norsato.api.v4.utilities.player.SkinProfile;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import stubs.web.AccountApiServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static org.junit.Assert.*;

/** J3: jPlayerUtil look-ups against the account web API stand-in. Each test uses its own players. */
public class PlayerLookupTest {

    /**
     * Each test gets a fresh data folder, so no cached look-up carries over between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private AccountApiServer server;
    private jPlayerUtil util;

    @Before public void setUp() throws Exception {
        // serve runs before JavaAPI is constructed, so the address properties are already set when
        // the API starts.
        serve(null);
        new JavaAPI(tmp.newFolder("data"));
        util = jAPI.instance.util_player();
    }

    @After public void tearDown() {
        jAPI.instance.stop();
        server.stop();
    }

    private void serve(String registry) throws Exception {
        // Any running server is stopped before a new one starts; the port is read back from the
        // started server.
        if (server != null) server.stop();
        server = AccountApiServer.start(0, registry);
        System.setProperty("account.api", "http://127.0.0.1:" + server.port());
        System.setProperty("session.server", "http://127.0.0.1:" + server.port());
    }

    /** The registry line of a player: name, uuid, texture value, signature. */
    static String[] row(String name) throws Exception {
        // The first line that starts with the name and a space is split at spaces, so a name that
        // only prefixes a longer one cannot match it.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                AccountApiServer.class.getResourceAsStream("players.txt"), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; )
                if (line.startsWith(name + " ")) return line.split(" ");
        }
        // A name missing from the file fails the test at once.
        throw new AssertionError(name);
    }

    /**
     * The callback completes the future, and get blocks for up to ten seconds, throwing a timeout
     * if the callback never fires.
     */
    static <T> T await(Consumer<ObjectRunnableB<T>> lookup) throws Exception {
        CompletableFuture<T> done = new CompletableFuture<>();
        lookup.accept(done::complete);
        return done.get(10, TimeUnit.SECONDS);
    }

    @Test public void fourLookupsThenCacheWhileStandInStopped() throws Exception {
        String[] other = row("OtherUser"), third = row("ThirdUser"), sample = row("SampleUser");
        UUID otherId = UUID.fromString(other[1]), thirdId = UUID.fromString(third[1]), sampleId = UUID.fromString(sample[1]);

        // Nothing is cached yet, so the synchronous form gives null.
        assertNull(util.ud_usernameToUuid("otheruser"));
        UUID id = await(cb -> util.ud_usernameToUuid("otheruser", cb));
        assertEquals(otherId, id);
        // After the callback, the same lower-case query is answered from cache.
        assertEquals(otherId, util.ud_usernameToUuid("otheruser"));

        String name = await(cb -> util.ud_uuidToUsername(thirdId, cb));
        assertEquals("ThirdUser", name);
        assertEquals("ThirdUser", util.ud_uuidToUsername(thirdId));

        SkinProfile byName = await(cb -> util.ud_usernameToSkinprofile("otheruser", cb));
        assertEquals(other[2], byName.value);
        assertEquals(other[3], byName.signature);
        assertEquals(byName, util.ud_usernameToSkinprofile("otheruser"));

        SkinProfile byId = await(cb -> util.ud_uuidToSkinprofile(sampleId, cb));
        assertEquals(sample[2], byId.value);
        assertEquals(byId, util.ud_uuidToSkinprofile(sampleId));

        // With the server stopped, every answer below must come from what was cached above, and
        // the callback forms also complete from cache.
        server.stop();
        assertEquals(otherId, util.ud_usernameToUuid("otheruser"));
        name = await(cb -> util.ud_uuidToUsername(thirdId, cb));
        assertEquals("ThirdUser", name);
        SkinProfile cached = await(cb -> util.ud_uuidToSkinprofile(sampleId, cb));
        assertEquals(byId, cached);
        assertEquals(byName, util.ud_usernameToSkinprofile("otheruser"));
    }

    @Test public void entryOlderThanMaxtimediffIsFetchedAgain() throws Exception {
        String[] fourth = row("FourthUser");
        SkinProfile first = await(cb -> util.ud_usernameToSkinprofile("FourthUser", cb));
        assertEquals(fourth[2], first.value);

        // The account API now serves another skin for FourthUser.
        File registry = tmp.newFile("players.txt");
        // The new registry line keeps the same uuid with a new texture value and signature.
        Files.write(registry.toPath(), Arrays.asList("FourthUser " + fourth[1] + " bmV3LXNraW4= bmV3LXNpZ24="));
        // serve restarts the server on a new port and updates both address properties.
        serve(registry.getPath());
        // The short sleep lets the cached entry age past the 20 ms limit used below.
        Thread.sleep(50);

        // A 60000 ms age limit accepts the entry cached moments ago, so the old skin comes back.
        SkinProfile young = await(cb -> util.ud_usernameToSkinprofile("FourthUser", cb, 60000));
        assertEquals(fourth[2], young.value);
        // The entry is older than 20 ms, so the synchronous form refuses it and gives null.
        assertNull(util.ud_usernameToSkinprofile("FourthUser", 20));
        // The callback form with the same limit fetches the new skin.
        SkinProfile fetched = await(cb -> util.ud_usernameToSkinprofile("FourthUser", cb, 20));
        assertEquals("bmV3LXNraW4=", fetched.value);
        // The fetch replaced the cached entry, so the form without a limit and the 5000 ms form
        // now see the new values.
        assertEquals("bmV3LXNraW4=", util.ud_usernameToSkinprofile("FourthUser").value);
        assertEquals("bmV3LXNpZ24=", util.ud_usernameToSkinprofile("FourthUser", 5000).signature);
    }

    @Test public void unknownNameGivesNullAndCachesNothing() throws Exception {
        // Unknown names complete the callback with null rather than failing.
        UUID id = await(cb -> util.ud_usernameToUuid("NoSuchPlayer", cb));
        SkinProfile skin = await(cb -> util.ud_usernameToSkinprofile("NoSuchPlayer", cb));
        assertNull(id);
        assertNull(skin);
        assertNull(util.ud_usernameToUuid("NoSuchPlayer"));
        assertNull(util.ud_usernameToSkinprofile("NoSuchPlayer"));
        // No file appears under either cache folder for the unknown name.
        assertFalse(new File(jAPI.instance.plugin.getDataFolder(), "ud/un/no/nosuchplayer.jdb").exists());
        assertFalse(new File(jAPI.instance.plugin.getDataFolder(), "db/skinprofiles/no/nosuchplayer.jdb").exists());
    }

    @Test public void slotTakesItsOwnersSkin() throws Exception {
        String[] fifth = row("FifthUser");
        // The Slot requests its owner's skin by itself; the loop polls up to 100 times at 50 ms,
        // five seconds in all, until the texture arrives.
        Slot slot = new Slot("owner", "FifthUser", 0, false);
        for (int i = 0; i < 100 && !fifth[2].equals(slot.getTexture().value); i++) Thread.sleep(50);
        assertEquals(fifth[2], slot.getTexture().value);
        assertEquals(fifth[3], slot.getTexture().signature);
        assertTrue(slot.upd_requested_texture());
    }
}
