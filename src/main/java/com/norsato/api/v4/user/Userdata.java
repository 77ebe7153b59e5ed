/*
 * Gives each player UUID a typed key/value map, kept by a FileManagerSized and stored as data.jdb
 * in that user's folder. Every accessor fetches the map through manager.get instead of holding it,
 * and save asks the manager to write it. Data.parser writes a version int and the entry count,
 * then for each entry the key, a type tag and the value; read0 mirrors write0 tag by tag, so the
 * two must stay paired.
 */
package com.norsato.api.v4.user;

import com.norsato.api.v4.bytable.Bytable;
import com.norsato.api.v4.bytable.BytableInputStream;
import com.norsato.api.v4.bytable.BytableObject;
import com.norsato.api.v4.bytable.BytableOutputStream;
import com.norsato.api.v4.bytable.BytableParser;
import com.norsato.api.v4.bytable.BytableReader;
import com.norsato.api.v4.bytable.BytableWriter;
import com.norsato.api.v4.bytable.Bytalizer;
import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.storage.FileManagerSized;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Userdata {
    private static final class Data {
        public static final int version = 0;
        public static final BytableParser<Data> parser = new BytableParser<Data>() {
            @Override
            public Data read(BytableInputStream in) throws IOException {
                // The version is not checked, so all files are read with the current layout.
                in.readInt(); //Version

                Map<String, Object> data = new HashMap<String, Object>();
                int size = in.readInt();
                // Reads exactly the stored count; an entry that throws is logged through the
                // console debug call and left out of the map.
                while(size-- > 0) {
                    try {
                        data.put(in.readUTF(), read0(in));
                    } catch (Exception e) {
                        jAPI.instance.util_console().debug(e);
                    }
                }

                return new Data(data);
            }

            private Object read0(BytableInputStream in) throws IOException {
                int type = in.readInt();
                // Tags 3 to 10 map to the matching primitive stream reads, while tag 0 and any
                // unlisted tag, including 11, give null.
                if(type == 0) {
                    return null;
                } else if(type == 1) {
                    byte[] bytes = new byte[in.readInt()];
                    in.read(bytes);
                    // The tag 1 payload is a length-prefixed byte array decoded with the general
                    // Bytalizer.parser.
                    return Bytalizer.debytalize(bytes, Bytalizer.parser);
                } else if(type == 2) {
                    byte[] bytes = new byte[in.readInt()];
                    in.read(bytes);
                    // For tag 2, the parser id is stored after the bytes, so it is read only after
                    // the payload.
                    long id = in.readLong();
                    BytableReader reader = Bytalizer.parserGet(id);
                    if(reader == null) {
                        // An unregistered id throws here, and the loop in read catches it and
                        // drops only this entry.
                        throw new IOException("Invalid reader!");
                    }
                    return new BytableObject(Bytalizer.debytalize(bytes, reader), id);
                } else if(type == 3) {
                    return in.readUTF();
                } else if(type == 4) {
                    return in.readBoolean();
                } else if(type == 5) {
                    return in.readByte();
                } else if(type == 6) {
                    return in.readDouble();
                } else if(type == 7) {
                    return in.readFloat();
                } else if(type == 8) {
                    return in.readInt();
                } else if(type == 9) {
                    return in.readLong();
                } else if(type == 10) {
                    return in.readShort();
                }

                return null;
            }

            @Override
            public void write(Data data, BytableOutputStream out) throws IOException {
                out.writeInt(version);

                // Iterates a copy so that the written count and the entries come from the same
                // snapshot.
                Map<String, Object> map = new HashMap<String, Object>(data.data);
                out.writeInt(map.size());
                for(String key : map.keySet()) {
                    out.writeUTF(key);
                    write0(map.get(key), out);
                }
            }

            private void write0(Object object, BytableOutputStream out) throws IOException {
                if(object == null) {
                    out.writeInt(0); //NULL
                    return;
                } else if(object instanceof Bytable) {
                    byte[] bytes = Bytalizer.bytalize((Bytable) object, Bytalizer.parser);
                    out.writeInt(1); //Bytable
                    out.writeInt(bytes.length);
                    out.write(bytes);
                    return;
                } else if(object instanceof BytableObject) {
                    BytableWriter writer = Bytalizer.parserGet(((BytableObject) object).parser);
                    if(writer == null) {
                        // A BytableObject whose parser id has no writer is stored as tag 0 and
                        // reads back as null.
                        out.writeInt(0); //Unknown type
                        return;
                    }
                    byte[] bytes = Bytalizer.bytalize(((BytableObject) object).object, writer);
                    out.writeInt(2); //BytableObject
                    out.writeInt(bytes.length);
                    out.write(bytes);
                    out.writeLong(((BytableObject) object).parser);
                    return;
                } else if(object instanceof String) {
                    out.writeInt(3);
                    out.writeUTF((String) object);
                    return;
                } else if(object instanceof Boolean) {
                    out.writeInt(4);
                    out.writeBoolean((Boolean) object);
                    return;
                } else if(object instanceof Byte) {
                    out.writeInt(5);
                    out.writeByte((Byte) object);
                    return;
                } else if(object instanceof Double) {
                    out.writeInt(6);
                    out.writeDouble((Double) object);
                    return;
                } else if(object instanceof Float) {
                    out.writeInt(7);
                    out.writeFloat((Float) object);
                    return;
                } else if(object instanceof Integer) {
                    out.writeInt(8);
                    out.writeInt((Integer) object);
                    return;
                } else if(object instanceof Long) {
                    out.writeInt(9);
                    out.writeLong((Long) object);
                    return;
                } else if(object instanceof Short) {
                    out.writeInt(10);
                    out.writeShort((Short) object);
                    return;
                }

                // Tag 11 carries no payload, and read0 turns it into null.
                out.writeInt(11); //UNKNOWN TYPE
            }
        };

        public Map<String, Object> data;

        public Data(Map<String, Object> data) {
            this.data = data;
        }
    }

    private static final class Manager extends FileManagerSized<UUID, Data> {
        public Manager() {
            super(20);
        }

        @Override
        protected Data create(UUID uuid) throws Exception {
            // A user with no file starts with an empty map.
            return new Data(new HashMap<String, Object>());
        }

        @Override
        protected Data fileLoad(File file) throws Exception {
            return Bytalizer.debytalize(file, Data.parser);
        }

        @Override
        protected void save(Data data, File file) throws Exception {
            Bytalizer.bytalize(data, Data.parser, file);
        }

        @Override
        protected File fileGet(UUID uuid) {
            return new File(Userfolder.fileGetUserfolderFromUuid(uuid), "data.jdb");
        }
    }

    private static final Manager manager = new Manager();

    public final UUID uuid;

    public Userdata(UUID uuid) {
        this.uuid = uuid;
    }

    private final Data getData() {
        return manager.get(uuid, true);
    }

    public void addAll(Map<String, Object> data, boolean override) {
        for(String key : data.keySet()) {
            // With override false, any key already present is kept, even one mapped to null,
            // because containsKey counts it.
            if(!override && this.containsKey(key)) {
                continue;
            }

            this.put(key, data.get(key));
        }
    }

    public boolean containsKey(Object key) {
        return this.getData().data.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return this.getData().data.containsValue(value);
    }

    public void clear() {
        this.getData().data.clear();
    }

    /**
     * Private so that callers use the typed overloads, which accept only values write0 has a tag
     * for; primitives are boxed so they land on tags 4 to 10.
     */
    private final void put(String key, Object value) {
        this.getData().data.put(key, value);
    }

    public void put(String key, Bytable value) {
        this.put(key, (Object) value);
    }

    public void put(String key, BytableObject value) {
        this.put(key, (Object) value);
    }

    public void put(String key, String value) {
        this.put(key, (Object) value);
    }

    public void put(String key, byte value) {
        this.put(key, Byte.valueOf(value));
    }

    public void put(String key, double value) {
        this.put(key, Double.valueOf(value));
    }

    public void put(String key, float value) {
        this.put(key, Float.valueOf(value));
    }

    public void put(String key, int value) {
        this.put(key, Integer.valueOf(value));
    }

    public void put(String key, long value) {
        this.put(key, Long.valueOf(value));
    }

    public void put(String key, short value) {
        this.put(key, Short.valueOf(value));
    }

    public void put(String key, boolean value) {
        this.put(key, Boolean.valueOf(value));
    }

    public Object get(String key) {
        return this.getData().data.get(key);
    }

    public <T> T get(String key, Class<T> clazz) {
        try {
            // A stored value of another type fails the cast and gives null.
            return clazz.cast(this.get(key));
        } catch(ClassCastException e) {
            return null;
        }
    }

    /**
     * A missing key or a stored null returns defaultValue, and with saveIfAbsend the default is
     * also put: get("coins", 0, true) on an empty map stores Integer 0 and returns 0.
     */
    private <T> T get0(String key, T defaultValue, boolean saveIfAbsend) {
        T value = null;
        try {
            value = (T) this.get(key);
        } catch(ClassCastException e) {}

        if(value == null) {
            if(saveIfAbsend) {
                this.put(key, defaultValue);
            }

            return defaultValue;
        }

        return value;
    }

    public Bytable get(String key, Bytable defaultValue, boolean saveIfAbsend) {
        return this.get0(key, defaultValue, saveIfAbsend);
    }

    public BytableObject get(String key, BytableObject defaultValue, boolean saveIfAbsend) {
        return this.get0(key, defaultValue, saveIfAbsend);
    }

    public String get(String key, String defaultValue, boolean saveIfAbsend) {
        return this.get0(key, defaultValue, saveIfAbsend);
    }

    public byte get(String key, byte defaultValue, boolean saveIfAbsend) {
        // The boxed default keeps the caller's type, so a byte default saved here is stored as
        // Byte and written with tag 5.
        return this.get0(key, defaultValue, saveIfAbsend).byteValue();
    }

    public double get(String key, double defaultValue, boolean saveIfAbsend) {
        return this.get0(key, defaultValue, saveIfAbsend).doubleValue();
    }

    public float get(String key, float defaultValue, boolean saveIfAbsend) {
        return this.get0(key, defaultValue, saveIfAbsend).floatValue();
    }

    public int get(String key, int defaultValue, boolean saveIfAbsend) {
        return this.get0(key, defaultValue, saveIfAbsend).intValue();
    }

    public long get(String key, long defaultValue, boolean saveIfAbsend) {
        return this.get0(key, defaultValue, saveIfAbsend).longValue();
    }

    public short get(String key, short defaultValue, boolean saveIfAbsend) {
        return this.get0(key, defaultValue, saveIfAbsend).shortValue();
    }

    public boolean get(String key, boolean defaultValue, boolean saveIfAbsend) {
        return this.get0(key, defaultValue, saveIfAbsend).booleanValue();
    }

    public Object remove(Object key) {
        return this.getData().data.remove(key);
    }

    public Set<String> keySet() {
        // keySet and values return the map's live views, so removing through them changes the
        // stored data.
        return this.getData().data.keySet();
    }

    public Collection<Object> values() {
        return this.getData().data.values();
    }

    public void save() throws Exception {
        // Asks the manager to save the entry for this UUID to its data.jdb file.
        Userdata.manager.save(this.uuid);
    }
}
