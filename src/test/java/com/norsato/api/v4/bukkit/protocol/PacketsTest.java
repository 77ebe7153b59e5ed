/*
 * Sends one packet of each kind through the packet helper classes to players on the test server,
 * then reads each player's sent packets back through reflection. Each packet is compared as its
 * class name followed by its declared fields in declaration order. A change in field order or in
 * any value therefore shows up as a mismatched string.
 */
package com.norsato.api.v4.bukkit.protocol;

import static org.junit.Assert.assertEquals;

import com.norsato.api.v4.bukkit.PluginTestBase;
import com.norsato.api.v4.bukkit.protocol.packets.PH_PO_Chat;
import com.norsato.api.v4.bukkit.protocol.packets.PH_PO_EntityDestroy;
import com.norsato.api.v4.bukkit.protocol.packets.PH_PO_EntityMetadata;
import com.norsato.api.v4.bukkit.protocol.packets.PH_PO_PlayerListHeaderFooter;
import com.norsato.api.v4.bukkit.protocol.packets.PH_PO_Title;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_8_R3.Packet;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.Test;

/** B4: single packets reach the player with their fields set. */
public class PacketsTest extends PluginTestBase {

    @Test
    public void packetsReachPlayers() throws Exception {
        CraftPlayer a = server.addPlayer("Alice"), b = server.addPlayer("Bob");

        // The title goes to both players, so Bob's list holds only this packet.
        new PH_PO_Title("Hello", 10, 70, 20, jEnumTitleAction.TITLE).send(a, b);
        // One chat packet per position; the expected byte field reads 0, 1 and 2 in enum order.
        for (PH_PO_Chat.Position position : PH_PO_Chat.Position.values())
            new PH_PO_Chat("msg " + position, position).send(a);
        // The flag byte 0x20 appears as value=32 in the watchable object.
        new PH_PO_EntityMetadata(42, Arrays.asList(new jWatchableObject(0, 0, (byte) 0x20))).send(a);
        new PH_PO_EntityDestroy(7, 8, 9).send(a);
        new PH_PO_PlayerListHeaderFooter("top", "bottom").send(a);

        // Alice's list below starts with the same title, then the rest in send order.
        assertEquals(Arrays.asList("PacketPlayOutTitle TITLE Hello 10 70 20"), fields(b.getPackets()));
        assertEquals(Arrays.asList(
                "PacketPlayOutTitle TITLE Hello 10 70 20",
                "PacketPlayOutChat msg CHAT 0",
                "PacketPlayOutChat msg SYSTEM_MESSAGE 1",
                "PacketPlayOutChat msg ABOVE_HOTBAR 2",
                "PacketPlayOutEntityMetadata 42 [WatchableObject{type=0, id=0, value=32, dirty=true}]",
                "PacketPlayOutEntityDestroy [7, 8, 9]",
                "PacketPlayOutPlayerListHeaderFooter top bottom"),
                fields(a.getPackets()));
    }

    /** Each packet as its class and its fields in order. */
    private static List<String> fields(List<Packet> packets) throws Exception {
        List<String> list = new ArrayList<String>();
        for (Packet packet : packets) {
            StringBuilder s = new StringBuilder(packet.getClass().getSimpleName());
            for (Field field : packet.getClass().getDeclaredFields()) {
                // Packet fields are private, so access is opened before each read.
                field.setAccessible(true);
                Object value = field.get(packet);
                // int arrays, such as the ids of the destroy packet, print as their contents
                // rather than as an identity string; other values use their toString.
                s.append(' ').append(value instanceof int[] ? Arrays.toString((int[]) value) : value);
            }
            list.add(s.toString());
        }
        return list;
    }
}
