package com.norsato.api.v4;

import static org.junit.Assert.assertEquals;

import com.norsato.api.v4.bytable.Bytable;
import com.norsato.api.v4.bytable.BytableInputStream;
import com.norsato.api.v4.bytable.BytableOutputStream;
import com.norsato.api.v4.bytable.BytableParser;
import com.norsato.api.v4.java.JavaAPI;
import com.norsato.api.v4.user.Userdata;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

/**
 * Builds the API as the program does, new JavaAPI(folder), before each test and stops it after.
 * One folder per test class, since Userfolder keeps the first folder it sees (one JVM per class).
 */
public abstract class ApiTestBase {

    @ClassRule public static final TemporaryFolder dir = new TemporaryFolder();

    protected JavaAPI host;

    @Before public void startApi() {
        host = new JavaAPI(dir.getRoot());
    }

    @After public void stopApi() {
        jAPI.instance.stop();
    }

    /** A Bytable as Bytalizer.parser reads it back: public, with a (BytableInputStream) constructor. */
    public static class Box implements Bytable {
        public final int v;
        public Box(int v) { this.v = v; }
        public Box(BytableInputStream in) throws IOException { v = in.readInt(); }
        @Override public void write(BytableOutputStream out) throws IOException { out.writeInt(v); }
        @Override public boolean equals(Object o) { return o instanceof Box && ((Box) o).v == v; }
        @Override public int hashCode() { return v; }
        @Override public String toString() { return "Box" + v; }
    }

    /** A parser of plain strings, for parser ids and BytableObjects. */
    public static final BytableParser<String> UTF = new BytableParser<String>() {
        @Override public String read(BytableInputStream in) throws IOException { return in.readUTF(); }
        @Override public void write(String s, BytableOutputStream out) throws IOException { out.writeUTF(s); }
    };

    /** A restart: a new JVM builds JavaAPI on the same folder and prints the user's data, key=value. */
    protected static List<String> readUserdataInNewJvm(UUID uuid) throws Exception {
        Process p = new ProcessBuilder(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), ApiTestBase.class.getName(),
                dir.getRoot().getPath(), uuid.toString())).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        List<String> out = new BufferedReader(new InputStreamReader(p.getInputStream())).lines().collect(Collectors.toList());
        assertEquals(0, p.waitFor());
        return out;
    }

    public static void main(String[] args) {
        new JavaAPI(new File(args[0]));
        Userdata ud = new Userdata(UUID.fromString(args[1]));
        List<String> lines = new ArrayList<>();
        for (String key : new TreeSet<>(ud.keySet()))
            lines.add(key + "=" + ud.get(key));
        jAPI.instance.stop();
        lines.forEach(System.out::println);
    }
}
