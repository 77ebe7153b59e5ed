package com.norsato.api.v4.utilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import stubs.web.AccountApiServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/** J16: the program com.norsato.api.v4.utilities.Test, run as its users run it, in its own JVM. */
public class TestProgramTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test public void printsTenProfilesThenStopsAndExits() throws Exception {
        // The server is stopped in the finally block, so a failed assertion does not leave it
        // running.
        AccountApiServer server = AccountApiServer.start(0);
        try {
            // The child's class path is the location the Test class was loaded from, so the child
            // runs the same compiled classes.
            File classes = new File(com.norsato.api.v4.utilities.Test.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            File out = tmp.newFile("out.txt");
            String base = "http://127.0.0.1:" + server.port();
            // Test keeps its data under <user.home>/Desktop/tempdf: a fresh home, so nothing is cached yet.
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-Duser.home=" + tmp.newFolder("home"), "-Daccount.api=" + base, "-Dsession.server=" + base,
                    "-cp", classes.getPath(), "com.norsato.api.v4.utilities.Test")
                    .redirectOutput(out).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            // waitFor returns false while the child is still running; the child is killed so it
            // does not outlive the test.
            if (!p.waitFor(60, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                fail("the JVM did not exit");
            }
            assertEquals(0, p.exitValue());
            List<String> lines = Files.readAllLines(out.toPath());
            // The list goes in as the message, so a failure shows the child's whole output.
            assertEquals(lines.toString(), 10, lines.size());
            // Line i must start with "[" + (10 - i) + "] ": "[10] " for the first line and "[1] "
            // for the last.
            for (int i = 0; i < 10; i++)
                assertTrue(lines.get(i), lines.get(i).startsWith("[" + (10 - i) + "] ") && !lines.get(i).endsWith("null"));
            assertTrue(new File(tmp.getRoot(), "home/Desktop/tempdf/db/skinprofiles/sa/sampleuser.jdb").isFile());
        } finally {
            server.stop();
        }
    }
}
