/*
 * Checks the running jAPI instance: the test host owns it, the listed utility modules exist and a
 * save task is scheduled. Stopping it runs every save hook once, ends the save task and writes
 * pending user data to disk. Private fields are read by reflection to reach the save task and its
 * interval.
 */
package com.norsato.api.v4.java;

import static org.junit.Assert.*;

import com.norsato.api.v4.ApiTestBase;
import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.user.Userdata;
import com.norsato.api.v4.user.Userfolder;
import com.norsato.api.v4.utilities.scheduler.ScheduledTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

/** J1: start, the periodic save, and stop with its final save. One test: FileManager hooks the first API. */
public class JavaAPITest extends ApiTestBase {

    @Test public void buildsModulesSchedulesSaveAndSavesOnStop() throws Exception {
        jAPI api = jAPI.instance;
        assertSame(host, api.plugin);
        for (Object module : Arrays.asList(api.util_console(), api.util_date(), api.util_number(), api.util_player(),
                api.util_reflection(), api.util_scheduler(), api.util_string(), api.util_thread(), api.util_web()))
            assertNotNull(module);
        ScheduledTask save = (ScheduledTask) API.reflectionUtil.field_get("task_ud_save_s", jAPI.class, api);
        assertTrue(save.isAlive());
        // The periodic save repeats every 60000 ms, one minute.
        assertEquals(60000L, API.reflectionUtil.field_get("interval", save.getClass(), save));

        UUID uuid = UUID.randomUUID();
        new Userdata(uuid).put("coins", 42);
        List<String> calls = new ArrayList<>();
        api.onSave(() -> calls.add("first"));
        // A hook that throws does not stop the hooks after it; the third still runs.
        api.onSave(() -> { throw new IllegalStateException("thrown on purpose by the test"); });
        api.onSave(() -> calls.add("third"));
        api.stop();
        // The second stop does not run the hooks again, as the single first and third entries in
        // the call list show.
        api.stop();

        assertEquals(Arrays.asList("first", "third"), calls);
        assertFalse(api.isAlive());
        assertFalse(save.isAlive());
        // Stop saved the user's pending value, creating data.jdb in that user's folder.
        assertTrue(new File(Userfolder.fileGetUserfolderFromUuid(uuid), "data.jdb").isFile());
        // readUserdataInNewJvm must list the stored pair as coins=42.
        assertEquals(Arrays.asList("coins=42"), readUserdataInNewJvm(uuid));
    }
}
