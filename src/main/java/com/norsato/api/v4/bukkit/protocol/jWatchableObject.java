/*
 * Describes one entity metadata entry by type, id and value, and builds the matching
 * server-internal watchable object. build applies the dirty flag through a reflected method. The
 * constructor and method are resolved once at class load, using the same version segment as
 * ProtocolUtils.
 */
package com.norsato.api.v4.bukkit.protocol;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;

public class jWatchableObject implements iNmsObject {

    private final int type;
    private final int id;
    private Object value;
    private boolean dirty;

    private static String version;
    private static Class<?> clazz;
    private static Constructor<?> constructor;
    private static Method dirtyMethod;

    static {
        try {
            version = Bukkit.getServer().getClass().getName().split("\\.")[3];
            clazz = Class.forName("net.minecraft.server." + version + ".DataWatcher$WatchableObject");
            constructor = clazz.getDeclaredConstructor(int.class, int.class, Object.class);
            // This one-boolean method a is what build invokes with the dirty flag, and it is made
            // accessible so it can be called reflectively.
            dirtyMethod = clazz.getDeclaredMethod("a", boolean.class);
            dirtyMethod.setAccessible(true);
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    }

    public jWatchableObject(final int type, final int id, final Object value) {
        this.id = id;
        this.value = value;
        this.type = type;
        // New entries start dirty, so build passes true unless setDirty(false) was called first.
        this.dirty = true;
    }

    public int getId() {
        return this.id;
    }

    public void setValue(final Object value) {
        this.value = value;
    }

    public Object getValue() {
        return this.value;
    }

    public int getType() {
        return this.type;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setDirty(final boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Each call creates a new internal object from the current type, id and value, so a setValue
     * change shows up only in later builds.
     */
    @Override
    public Object build() throws Exception {
        final Object watchableobject = constructor.newInstance(this.type, this.id, this.value);
        dirtyMethod.invoke(watchableobject, this.dirty);
        return watchableobject;
    }

}
