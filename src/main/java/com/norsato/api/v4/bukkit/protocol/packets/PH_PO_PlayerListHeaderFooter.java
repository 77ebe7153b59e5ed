/*
 * Builds the packet that sets the player-list header and footer. An empty packet is created
 * through its no-argument constructor, then both strings are converted to chat components and
 * written into its fields.
 */
package com.norsato.api.v4.bukkit.protocol.packets;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.bukkit.protocol.ProtocolUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class PH_PO_PlayerListHeaderFooter extends aPacketHandler {

    private String header;
    private String footer;

    private static Class<?> clazz;
    private static Constructor<?> constructor;
    private static Field field_header;
    private static Field field_footer;

    static {
        try {
            clazz = ProtocolUtils.getMinecraftClass("PacketPlayOutPlayerListHeaderFooter");
            constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            field_header = clazz.getDeclaredField("a");
            field_header.setAccessible(true);
            field_footer = clazz.getDeclaredField("b");
            field_footer.setAccessible(true);
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    }

    public PH_PO_PlayerListHeaderFooter(final String header, final String footer) {
        this.header = header;
        this.footer = footer;
    }

    @Override
    public Object build() throws Exception {
        final Object packet = constructor.newInstance();

        // The header goes to field a and the footer to field b. Both pass through
        // API.stringUtil.toChatMessage on every build.
        field_header.set(packet, API.stringUtil.toChatMessage(header));
        field_footer.set(packet, API.stringUtil.toChatMessage(footer));

        return packet;
    }

}
