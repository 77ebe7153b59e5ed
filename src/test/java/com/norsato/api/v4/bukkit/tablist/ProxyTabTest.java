/*
 * Drives ProxyTab, a tab list fed by a Template of slots, for players on the test server and reads
 * the player-info and header/footer packets back by reflection. Slots carry display names s0, s1
 * and so on, and skins tex0/sig0 and so on. Their templates do nothing on update, so every packet
 * comes from the ProxyTab. The tests cover adding players, updating one changed slot, moving a
 * player to another tab, refusing a template of another size, and flipping slot order. The last
 * test covers a new template whose slots look up skins by name or by UUID through a local account
 * web server.
 */
package com.norsato.api.v4.bukkit.tablist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.norsato.api.v4.bukkit.PluginTestBase;
import com.norsato.api.v4.tablist.Slot;
import com.norsato.api.v4.tablist.Template;
import com.norsato.api.v4.tablist.iSlot;
import com.norsato.api.v4.utilities.player.SkinProfile;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.Test;

import stubs.web.AccountApiServer;

/** B2: a ProxyTab of an 80-slot Template sends player-info and header/footer packets. */
public class ProxyTabTest extends PluginTestBase {

    /**
     * Slot i gets display name s<i>, skin tex<i>/sig<i> and the int 7, which the last test shows
     * becomes the entry's ping.
     */
    private static Slot[] slots(int size) {
        Slot[] slots = new Slot[size];
        for (int i = 0; i < slots.length; i++)
            slots[i] = new Slot("s" + i, new SkinProfile("tex" + i, "sig" + i, 0), 7, false);
        return slots;
    }

    private static Template template(iSlot[] slots, boolean flipped) {
        // update is left empty, so the slots stay exactly as the test sets them.
        return new Template(slots, "head", "foot", flipped) {
            @Override public void update() {}
        };
    }

    @Test
    public void addUpdateMoveAndSetTemplate() throws Exception {
        Slot[] slots = slots(80);
        ProxyTab tab = new ProxyTab(template(slots, false));
        CraftPlayer a = server.addPlayer("Alice"), b = server.addPlayer("Bob");

        tab.addPlayers(a, b);
        for (CraftPlayer p : new CraftPlayer[] {a, b}) {
            // Adding sends each player two packets, the first an ADD_PLAYER list of all 80 slots.
            assertEquals(2, p.getPackets().size());
            List<?> data = entries(p.getPackets().get(0), "ADD_PLAYER");
            assertEquals(80, data.size());
            for (int i = 0; i < 80; i++) {
                // Entries are named by slot index plus 10 after a leading space: slot 0 is "
                // j_TabSlot_10", slot 79 " j_TabSlot_89".
                assertEquals(" j_TabSlot_" + (i + 10), profile(data.get(i)).getName());
                assertEquals("s" + i, String.valueOf(get(data.get(i), "displayName")));
                assertEquals("tex" + i, profile(data.get(i)).getProperties().get("textures").iterator().next().getValue());
            }
            p.getPackets().clear();
        }

        // The first update sends exactly one header/footer packet, carrying the template's head
        // and foot.
        tab.update();
        for (CraftPlayer p : new CraftPlayer[] {a, b}) {
            PacketPlayOutPlayerListHeaderFooter hf = only(p.getPackets(), PacketPlayOutPlayerListHeaderFooter.class);
            assertEquals("head", String.valueOf(get(hf, "a")));
            assertEquals("foot", String.valueOf(get(hf, "b")));
            p.getPackets().clear();
        }

        // After slot 5 changes, the next update sends four packets; packets 1 to 3 each carry only
        // that slot, named " j_TabSlot_15" (5 plus 10), as display-name, game-mode and latency
        // updates.
        slots[5].setInput("changed");
        tab.update();
        for (CraftPlayer p : new CraftPlayer[] {a, b}) {
            List<Packet> sent = p.getPackets();
            assertEquals(4, sent.size());
            String[] actions = {"UPDATE_DISPLAY_NAME", "UPDATE_GAME_MODE", "UPDATE_LATENCY"};
            for (int k = 0; k < 3; k++) {
                List<?> data = entries(sent.get(k + 1), actions[k]);
                assertEquals(1, data.size());
                assertEquals(" j_TabSlot_15", profile(data.get(0)).getName());
                assertEquals("changed", String.valueOf(get(data.get(0), "displayName")));
            }
        }

        // Another tab list takes Alice off the first one, which sends her the removal of its items.
        ProxyTab other = new ProxyTab(template(slots(80), false));
        a.getPackets().clear();
        other.addPlayers(a);
        // Removal of all 80 old entries comes first, then the 80 new ones.
        assertEquals(80, entries(a.getPackets().get(0), "REMOVE_PLAYER").size());
        assertEquals(80, entries(a.getPackets().get(1), "ADD_PLAYER").size());
        assertFalse(tab.listPlayers().contains(a));
        assertSame(other, ProxyTab.getTablist(a));

        try {
            // A tab keeps its slot count: a 79-slot template against 80 slots is refused with
            // IllegalArgumentException.
            tab.setTemplate(template(new Slot[79], false));
            fail("a template of another size must be refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void flippingTransposesSlotsOfAnySize() throws Exception {
        Template template = template(slots(60), false);
        ProxyTab tab = new ProxyTab(template);
        CraftPlayer p = server.addPlayer("Carl");
        tab.addPlayers(p);
        tab.update();
        // Flipping the same template, with no new one set, makes the next update resend display
        // names in flipped order.
        template.setFlipped(true);
        tab.update();
        List<?> names = null;
        // The last display-name update found wins, which is the one sent after flipping.
        for (Packet packet : p.getPackets())
            if (packet instanceof PacketPlayOutPlayerInfo && "UPDATE_DISPLAY_NAME".equals(String.valueOf(get(packet, "a"))))
                names = (List<?>) get(packet, "b");
        assertEquals(60, names.size());
        for (int i = 0; i < 60; i++) {
            // Slot i lands at (i % 4) * 15 + i / 4: slot 5 goes to 1 * 15 + 1 = 16, named "
            // j_TabSlot_26".
            int pos = (i % 4) * 15 + i / 4;
            assertEquals(" j_TabSlot_" + (pos + 10), profile(names.get(pos)).getName());
            assertEquals("s" + i, String.valueOf(get(names.get(pos), "displayName")));
        }
    }

    @Test
    public void ownerSlotsOfANewTemplateAreSent() throws Exception {
        AccountApiServer web = AccountApiServer.start(0);
        // Both properties point at the local web server before any slot looks up a skin.
        System.setProperty("account.api", "http://127.0.0.1:" + web.port());
        System.setProperty("session.server", "http://127.0.0.1:" + web.port());
        Slot[] slots = slots(80);
        ProxyTab tab = new ProxyTab(template(slots, false));
        CraftPlayer p = server.addPlayer("Dana");
        tab.addPlayers(p);
        tab.update();
        p.getPackets().clear();

        // Cloned so the first template keeps its array and the new one differs only at 0, 40 and
        // 41.
        slots = slots.clone();
        // One slot named by player name, one by UUID and one by a name the web server does not
        // know.
        slots[0] = new Slot("by name", "SampleUser", 1, false);
        slots[40] = new Slot("by uuid", UUID.fromString("a067f79a-b0c9-4d76-8f26-09bde6f7395f"), 2, false);
        slots[41] = new Slot("unknown", "NoSuchPlayer", 3, false);
        tab.setTemplate(template(slots, false));
        web.stop();
        // Packet 2 adds only the three changed slots in slot order, the unknown name included, and
        // packet 5 gives them pings 1, 2 and 3.
        List<?> added = entries(p.getPackets().get(2), "ADD_PLAYER");
        List<?> latency = entries(p.getPackets().get(5), "UPDATE_LATENCY");
        String[] names = {"by name", "by uuid", "unknown"};
        for (int k = 0; k < 3; k++) {
            assertEquals(names[k], String.valueOf(get(added.get(k), "displayName")));
            assertEquals(k + 1, get(latency.get(k), "ping"));
        }
        assertEquals(3, added.size());
    }

    /**
     * Field a of a player-info packet holds its action and b its entry list.
     */
    private static List<?> entries(Packet packet, String action) {
        assertEquals(action, String.valueOf(get(packet, "a")));
        return (List<?>) get(packet, "b");
    }

    private static GameProfile profile(Object data) {
        return (GameProfile) get(data, "profile");
    }

    private static <T> T only(List<Packet> packets, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Packet packet : packets)
            if (type.isInstance(packet))
                found.add(type.cast(packet));
        assertEquals(1, found.size());
        return found.get(0);
    }

    /**
     * Any reflection failure becomes an AssertionError, so the helpers declare no checked
     * exceptions.
     */
    private static Object get(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
