/*
 * Stores one name-to-UUID record together with the time it was last set, and persists it through a
 * FileManagerSized keyed by name. The parser delegates to the private stream constructor and write
 * method, which must keep the same field order: version int, name, a boolean that is true when the
 * UUID is null, the two UUID longs when one is present, then the timestamp.
 */
package com.norsato.api.v4.user;

import com.norsato.api.v4.bytable.BytableInputStream;
import com.norsato.api.v4.bytable.BytableOutputStream;
import com.norsato.api.v4.bytable.BytableParser;
import com.norsato.api.v4.bytable.Bytalizer;
import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.storage.FileManagerSized;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class UN_UUID_Ref {
    private static final int version = 0;
    public static final BytableParser<UN_UUID_Ref> parser = new BytableParser<UN_UUID_Ref>() {
        @Override
        public UN_UUID_Ref read(BytableInputStream in) throws IOException {
            return new UN_UUID_Ref(in);
        }

        @Override
        public void write(UN_UUID_Ref ref, BytableOutputStream out) throws IOException {
            ref.write(out);
        }
    };
    public static final FileManagerSized<String, UN_UUID_Ref> manager = new FileManagerSized<String, UN_UUID_Ref>(10) {
        @Override
        protected void save(UN_UUID_Ref value, File file) throws Exception {
            Bytalizer.bytalize(value, UN_UUID_Ref.parser, file);
        }

        @Override
        protected UN_UUID_Ref create(String key) throws Exception {
            // A name with no file starts with no UUID and the current time.
            return new UN_UUID_Ref(key, null);
        }

        @Override
        protected File fileGet(String key) {
            // Files are grouped by the key's first two characters, lowercased: key Abc maps to
            // ud/un/ab/abc.jdb, and key A maps to ud/un/a/a.jdb.
            return new File(jAPI.instance.plugin.getDataFolder(), "ud/un/" + key.substring(0, Math.min(key.length(), 2)).toLowerCase() + "/" + key.toLowerCase() + ".jdb");
        }

        @Override
        protected UN_UUID_Ref fileLoad(File file) throws Exception {
            return Bytalizer.debytalize(file, UN_UUID_Ref.parser);
        }
    };

    public final String name;
    private UUID uuid;
    private long timestamp;

    public UN_UUID_Ref(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
        this.timestamp = System.currentTimeMillis();
    }


    private UN_UUID_Ref(BytableInputStream in) throws IOException {
        // The version is read and ignored, so every file is parsed with this layout.
        in.readInt();

        this.name = in.readUTF();
        // Java evaluates the two readLong calls left to right, matching the most- then
        // least-significant order written below.
        this.uuid = in.readBoolean() ? null : new UUID(in.readLong(), in.readLong());
        this.timestamp = in.readLong();
    }

    private void write(BytableOutputStream out) throws IOException {
        out.writeInt(version);

        out.writeUTF(this.name);
        out.writeBoolean(this.uuid == null);
        if(this.uuid != null) {
            out.writeLong(this.uuid.getMostSignificantBits());
            out.writeLong(this.uuid.getLeastSignificantBits());
        }
        out.writeLong(this.timestamp);
    }

    public UUID uuidGet() {
        return this.uuid;
    }

    public void uuidSet(UUID uuid) {
        this.uuid = uuid;
        // Setting the UUID, even to null, also refreshes the timestamp.
        this.timestamp = System.currentTimeMillis();
    }

    public long timestampGet() {
        return this.timestamp;
    }
}
