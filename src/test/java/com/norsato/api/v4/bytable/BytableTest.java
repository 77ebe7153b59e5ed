/*
 * Round-trips Bytable values through Bytalizer as byte arrays, streams and files. The parser is
 * either passed in, registered under a numeric id, or found through a dedicated parser's accept
 * check. It also checks that BytableFileLoader restores an emptied file from its .jbu backup.
 * Last, BytableDataFile saves and reloads each kind of value it tags.
 */
package com.norsato.api.v4.bytable;

import static org.junit.Assert.*;

import com.norsato.api.v4.ApiTestBase;
import com.norsato.api.v4.storage.bytable.BytableDataFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;

/** J6 and J7: Bytalizer, parsers by id and dedicated, BytableFileLoader's backup, BytableDataFile's tags. */
public class BytableTest extends ApiTestBase {

    @Test public void bytableToAndFromBytesStreamsAndFiles() throws Exception {
        Box box = new Box(7);
        // Bytalizer.parser reads Bytable objects, and each form below must give back a Box equal
        // to the one written.
        assertEquals(box, Bytalizer.debytalize(Bytalizer.bytalize(box), Bytalizer.parser));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bytalizer.bytalize(box, out);
        assertEquals(box, Bytalizer.debytalize(new ByteArrayInputStream(out.toByteArray()), Bytalizer.parser));
        File file = new File(dir.getRoot(), "a/b/box.bin");
        // The a/b folders do not exist yet under the temporary root, so writing the file must
        // create them.
        Bytalizer.bytalize(box, file);
        assertEquals(box, Bytalizer.debytalize(file, Bytalizer.parser));
        // A relative path has a null parent file; it lands in the working directory, which is why
        // finally deletes it.
        File plain = new File("box.bin"); // no parent folder
        try {
            Bytalizer.bytalize(box, plain);
            assertEquals(box, Bytalizer.debytalize(plain, Bytalizer.parser));
        } finally {
            plain.delete();
        }
        // A BytableObject wrapping a Bytable supplies a parser that reads the same bytes back to
        // an equal Box.
        assertEquals(box, new BytableObject(box).getParser().read(new BytableInputStream(new ByteArrayInputStream(Bytalizer.bytalize(box)))));
    }

    @Test public void parserById() throws Exception {
        // parserRegister returns the id it used, here the one asked for.
        assertEquals(81, Bytalizer.parserRegister(UTF, 81));
        // The id is passed with the value, and later debytalize calls find the parser without
        // being given one, so the id travels inside the bytes.
        byte[] bytes = Bytalizer.bytalize("hi", 81L);
        assertEquals("hi", Bytalizer.debytalize(bytes));
        File plain = new File("hi.bin");
        try {
            Bytalizer.bytalize("hi", 81L, plain);
            assertEquals("hi", Bytalizer.debytalize(plain));
        } finally {
            plain.delete();
        }
        assertSame(UTF, Bytalizer.parserGet(81, String.class));
        // An id with no registered parser makes bytalize0 return null instead of bytes.
        assertNull(Bytalizer.bytalize0("hi", 82L));
        // Bytalizer.local_parser_id is refused as a registration id.
        assertThrows(IllegalArgumentException.class, () -> Bytalizer.parserRegister(UTF, Bytalizer.local_parser_id));
        // Unregistering reports whether something was removed: true once, then false for the same
        // id.
        assertTrue(Bytalizer.parserUnregister(81));
        assertFalse(Bytalizer.parserUnregister(81));
        // Once the id is gone, the same bytes decode to null rather than throwing.
        assertNull(Bytalizer.debytalize(bytes));
    }

    @Test public void dedicatedParserIsFoundByAccept() throws Exception {
        // This dedicated parser accepts only non-empty builders, and its typed accept fails on an
        // object of another type.
        BytableDedicatedParser<StringBuilder> sb = new BytableDedicatedParser<StringBuilder>() {
            @Override public boolean accept(StringBuilder o) { return o.length() > 0; }
            @Override public StringBuilder read(BytableInputStream in) throws IOException { return new StringBuilder(in.readUTF()); }
            @Override public void write(StringBuilder o, BytableOutputStream out) throws IOException { out.writeUTF(o.toString()); }
        };
        Bytalizer.parserRegister(sb, 83);
        // The Object cast selects the general overload, so the registered dedicated parser is what
        // writes the builder.
        assertEquals("abc", Bytalizer.debytalize(Bytalizer.bytalize((Object) new StringBuilder("abc")), sb).toString());
        assertSame(sb, Bytalizer.parserGetDedicated(new StringBuilder("x")));
        assertNull(Bytalizer.parserGetDedicated(new StringBuilder())); // not accepted
        assertNull(Bytalizer.bytalize0((Object) 5)); // accept throws for an Integer: skipped, none left
    }

    @Test public void fileLoaderFallsBackToTheBackup() throws Exception {
        BytableFileLoader<Bytable> loader = new BytableFileLoader<>(Bytalizer.parser);
        File file = new File(dir.getRoot(), "loader/box.jdb");
        // With no file and no backup yet, load gives null.
        assertNull(loader.load(file));
        // The restore below shows that save also leaves a .jbu backup beside the file.
        assertTrue(loader.save(new Box(3), file));
        // Opening a FileOutputStream and closing it at once empties the main file to zero bytes.
        new FileOutputStream(file).close();
        // The empty file cannot be read, so load falls back to the backup.
        assertEquals(new Box(3), loader.load(file));
        assertEquals(new Box(3), Bytalizer.debytalize(file, Bytalizer.parser)); // restored
        new FileOutputStream(file).close();
        // With both the file and its backup emptied, nothing is left to read and load gives null.
        new FileOutputStream(file + ".jbu").close();
        assertNull(loader.load(file));
    }

    @Test public void dataFileKeepsEveryTypeTag() throws Exception {
        Bytalizer.parserRegister(UTF, 84);
        // These are one value for each tag the data file writes, under keys 0 to 9, the array
        // indices.
        Object[] values = { null, new Box(1), "s", true, (byte) 2, 3.5, 4.5f, 5, 6L, (short) 7 };
        BytableDataFile data = new BytableDataFile();
        for (int i = 0; i < values.length; i++)
            data.put(i, values[i]);
        // Id 84 has a registered parser, so this value comes back as a BytableObject that keeps
        // the id.
        data.put(20, new BytableObject("text", 84));
        // Id 404 is never registered and a plain Object has no parser; both keys survive the save
        // but read back as null.
        data.put(21, new BytableObject("lost", 404));
        data.put(22, new Object());
        File file = new File(dir.getRoot(), "data/file.jdb");
        assertTrue(data.save0(file));

        BytableDataFile read = BytableDataFile.load(file);
        for (int i = 0; i < values.length; i++)
            assertEquals(values[i], read.get(i));
        assertEquals(84, ((BytableObject) read.get(20)).parser);
        assertTrue(read.containsKey(21) && read.containsKey(22));
        assertNull(read.get(21));
        assertNull(read.get(22));
        // The creation and modification times are stored in the file and come back unchanged.
        assertEquals(data.getDateCreation(), read.getDateCreation());
        assertEquals(data.getDateModified(), read.getDateModified());
        // Key 30 was never put; the getter with true returns the default and keeps it, which is
        // why the class-typed get after it finds the same value.
        assertEquals("d", read.get(30, "d", true));
        assertEquals("d", read.get(30, String.class));
        assertTrue(read.save0(file)); // a BytableObject survives another save
        assertEquals("text", ((BytableObject) BytableDataFile.load(file).get(20)).object);
    }
}
