/*
 * Exercises the FileManager cache through UN_UUID_Ref.manager and Userinfo.manager. Set replaces a
 * value and null deletes it, and get creates a missing entry only when asked. An entry pushed out
 * of the cache is read from disk, and from its backup if the file is empty. Files sit under the
 * data root by kind, then a folder of the key's first two characters, then the key.
 */
package com.norsato.api.v4.storage;

import static org.junit.Assert.*;

import com.norsato.api.v4.ApiTestBase;
import com.norsato.api.v4.user.UN_UUID_Ref;
import com.norsato.api.v4.user.Userdata;
import com.norsato.api.v4.user.Userinfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import org.junit.Test;

/** J7: the FileManager cache (through the project's own managers), its backup and the user folder. */
public class FileManagerTest extends ApiTestBase {

    @Test public void setThenGetGivesTheNewValueAndNullClears() {
        UUID u1 = UUID.randomUUID(), u2 = UUID.randomUUID();
        UN_UUID_Ref.manager.set("bob", new UN_UUID_Ref("bob", u1));
        UN_UUID_Ref.manager.set("bob", new UN_UUID_Ref("bob", u2));
        // The second set replaced the first, so the newer uuid comes back.
        assertEquals(u2, UN_UUID_Ref.manager.get("bob", false).uuidGet());
        // Setting null removes both the cached entry and its file.
        UN_UUID_Ref.manager.set("bob", null);
        assertNull(UN_UUID_Ref.manager.get("bob", false));
        assertFalse(new File(dir.getRoot(), "ud/un/bo/bob.jdb").exists());
    }

    @Test public void absentKeyIsCreatedOnlyWhenAsked() {
        // Without the create flag, a missing key stays missing.
        assertNull(UN_UUID_Ref.manager.get("nobody", false));
        // With true, a missing key gets a new entry with no uuid, and it is written to disk at
        // once.
        assertNull(UN_UUID_Ref.manager.get("nobody", true).uuidGet());
        assertTrue(new File(dir.getRoot(), "ud/un/no/nobody.jdb").isFile());
    }

    @Test public void evictedEntryWithCorruptFileComesBackFromTheBackup() throws Exception {
        UUID uuid = UUID.randomUUID();
        UN_UUID_Ref.manager.set("carl", new UN_UUID_Ref("carl", uuid));
        for (int i = 0; i < 10; i++) // the cache holds 10 names
            UN_UUID_Ref.manager.set("x" + i, new UN_UUID_Ref("x" + i, null));
        File file = new File(dir.getRoot(), "ud/un/ca/carl.jdb");
        // The entry is out of the cache and its file is now empty, so the uuid can only come from
        // the backup.
        new FileOutputStream(file).close();
        assertEquals(uuid, UN_UUID_Ref.manager.get("carl", false).uuidGet());
        // Reading from the backup also writes the main file again.
        assertTrue(file.length() > 0);
    }

    @Test public void userinfoAndUserdataShareOneFolder() throws Exception {
        UUID uuid = UUID.fromString("a067f79a-b0c9-4d76-8f26-09bde6f7395f");
        Userinfo.manager.set(uuid, new Userinfo(uuid, "bob"));
        Userdata ud = new Userdata(uuid);
        ud.put("k", 1);
        ud.save();
        File shard = new File(dir.getRoot(), "ud/uuid/a0");
        // The shard folder is named from the first two hex digits of the uuid and holds only this
        // user's folder, with both files in it.
        assertArrayEquals(new String[] { uuid.toString() }, shard.list());
        assertTrue(new File(shard, uuid + "/info.jdb").isFile());
        assertTrue(new File(shard, uuid + "/data.jdb").isFile());
    }
}
