/*
 * Checks that loading the plug-in builds the API around it, with its data folder under the
 * server's plugins folder. It then checks that stopping the server stops the API and writes
 * pending user data to disk.
 */
package com.norsato.api.v4.bukkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.user.Userdata;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Test;

/** B1: the server loads the plug-in, which builds the API; disabling it runs the final save. */
public class PluginLoadTest extends PluginTestBase {

    @Test
    public void loadBuildsApiAndDisableSaves() throws Exception {
        assertSame(plugin, jAPI.instance.plugin);
        assertTrue(jAPI.instance instanceof API && jAPI.instance.isAlive());
        assertEquals(new File(temp.getRoot(), "plugins/NorsatoAPI"), plugin.getDataFolder());

        UUID uuid = UUID.fromString("a067f79a-b0c9-4d76-8f26-09bde6f7395f");
        // A put is not written at once: the data file lacks the value until the server stops.
        new Userdata(uuid).put("rank", "captain-of-the-guard");
        File data = new File(temp.getRoot(), "plugins/NorsatoAPI/ud/uuid/a0/" + uuid + "/data.jdb");
        assertFalse(text(data).contains("captain-of-the-guard"));

        server.stop();
        assertFalse(jAPI.instance.isAlive());
        assertTrue(text(data).contains("captain-of-the-guard"));
    }

    private static String text(File file) throws Exception {
        // ISO-8859-1 maps each byte to one char, so any file decodes and a plain substring search
        // works; a missing file reads as empty.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1) : "";
    }
}
