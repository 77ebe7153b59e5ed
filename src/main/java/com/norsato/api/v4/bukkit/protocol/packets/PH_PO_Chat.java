/*
 * Builds a chat packet from a plain string and a display position. The text is converted to a chat
 * component, and the position's byte id goes to the packet's two-argument constructor resolved at
 * class load.
 */
package com.norsato.api.v4.bukkit.protocol.packets;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.bukkit.protocol.ProtocolUtils;

import java.lang.reflect.Constructor;

public class PH_PO_Chat extends aPacketHandler {

    public String message;
    public Position position;

    private static Class<?> clazz;
    private static Constructor<?> constructor;

    static {
        try {
            clazz = ProtocolUtils.getMinecraftClass("PacketPlayOutChat");
            constructor = clazz.getDeclaredConstructor(ProtocolUtils.getMinecraftClass("IChatBaseComponent"), byte.class);
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Byte ids sent with the message are CHAT 0, SYSTEM_MESSAGE 1 and ABOVE_HOTBAR 2, each
     * narrowed from int in the constructor.
     */
    public static enum Position {
        CHAT(0),
        SYSTEM_MESSAGE(1),
        ABOVE_HOTBAR(2);

        private final byte id;

        private Position(final int id) {
            this.id = (byte) id;
        }
    }

    public PH_PO_Chat(final String message, final Position position) {
        this.message = message;
        this.position = position;
    }

    @Override
    public Object build() throws Exception {
        // A null position throws a NullPointerException here when its id is read.
        return constructor.newInstance(API.stringUtil.toChatMessage(this.message), this.position.id);
    }
}
