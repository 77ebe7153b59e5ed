/*
 * Builds an entity-metadata packet. An empty packet gets the entity id in field a, and field b
 * gets a new list of internal watchable objects built from the jWatchableObject list. The class
 * and fields are resolved once at class load.
 */
package com.norsato.api.v4.bukkit.protocol.packets;

import com.norsato.api.v4.bukkit.protocol.ProtocolUtils;
import com.norsato.api.v4.bukkit.protocol.jWatchableObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class PH_PO_EntityMetadata extends aPacketHandler {

    public int entityId;
    public List<jWatchableObject> metadata;

    private static Class<?> clazz;
    private static Constructor<?> constructor;
    private static Field field_entityId;
    private static Field field_metadata;

    static {
        try {
            clazz = ProtocolUtils.getMinecraftClass("PacketPlayOutEntityMetadata");
            constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            field_entityId = clazz.getDeclaredField("a");
            field_entityId.setAccessible(true);
            field_metadata = clazz.getDeclaredField("b");
            field_metadata.setAccessible(true);
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    }

    public PH_PO_EntityMetadata(final int entityId, final List<jWatchableObject> metadata) {
        this.entityId = entityId;
        this.metadata = metadata;
    }

    @Override
    public Object build() throws Exception {
        final Object packet = clazz.newInstance();

        field_entityId.set(packet, this.entityId);

        // Entries are built in list order, and each build makes a fresh object. An empty list
        // yields an empty metadata list, and a null list throws a NullPointerException.
        final List list = new LinkedList();
        for (final jWatchableObject object : this.metadata)
            list.add(object.build());

        // The whole list is replaced, so whatever field b held after construction is discarded.
        field_metadata.set(packet, list);

        return packet;
    }
}
