/*
 * Builds an entity-destroy packet by creating it through the no-argument constructor and writing
 * the id array into its field a.
 */
package com.norsato.api.v4.bukkit.protocol.packets;

import com.norsato.api.v4.bukkit.protocol.ProtocolUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class PH_PO_EntityDestroy extends aPacketHandler {

    public int[] entityIds;

    private static Class<?> clazz;
    private static Constructor<?> constructor;
    private static Field field_entityIds;

    static {
        try {
            clazz = ProtocolUtils.getMinecraftClass("PacketPlayOutEntityDestroy");
            constructor = clazz.getDeclaredConstructor();
            field_entityIds = clazz.getDeclaredField("a");
            field_entityIds.setAccessible(true);
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * This is varargs, so a call with no ids stores an empty array. The array is kept as passed,
     * so later changes to it appear in later builds.
     */
    public PH_PO_EntityDestroy(final int... entityIds) {
        this.entityIds = entityIds;
    }

    @Override
    public Object build() throws Exception {
        final Object packet = constructor.newInstance();

        // The ids are written after construction because the constructor used takes no arguments.
        field_entityIds.set(packet, this.entityIds);

        return packet;
    }
}
