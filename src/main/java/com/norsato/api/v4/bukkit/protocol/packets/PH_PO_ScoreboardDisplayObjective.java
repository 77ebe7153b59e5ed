/*
 * Builds the packet that shows a scoreboard objective in a display slot. After creating the packet
 * empty, build maps the Bukkit DisplaySlot to the integer slot the packet stores, then writes that
 * slot and the objective name into fields a and b.
 */
package com.norsato.api.v4.bukkit.protocol.packets;

import com.norsato.api.v4.bukkit.protocol.ProtocolUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.bukkit.scoreboard.DisplaySlot;

public class PH_PO_ScoreboardDisplayObjective extends aPacketHandler {

    public DisplaySlot displaySlot;
    public String objectiveName;

    private static Class<?> clazz;
    private static Constructor<?> constructor;
    private static Field field_displaySlot;
    private static Field field_objectiveName;

    static {
        try {
            clazz = ProtocolUtils.getMinecraftClass("PacketPlayOutScoreboardDisplayObjective");
            constructor = clazz.getConstructor();
            constructor.setAccessible(true);
            field_displaySlot = clazz.getDeclaredField("a");
            field_displaySlot.setAccessible(true);
            field_objectiveName = clazz.getDeclaredField("b");
            field_objectiveName.setAccessible(true);
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    }

    public PH_PO_ScoreboardDisplayObjective(final DisplaySlot displaySlot, final String objectiveName) {
        this.displaySlot = displaySlot;
        this.objectiveName = objectiveName;
    }

    @Override
    public Object build() throws Exception {
        final Object packet = constructor.newInstance();

        // Starts at -1, which is what gets written for any slot not handled below.
        int _displaySlot = -1;

        // The mapping is PLAYER_LIST 0, SIDEBAR 1 and BELOW_NAME 2; for example, SIDEBAR with
        // objective name kills writes 1 and kills. A null displaySlot throws a
        // NullPointerException when the switch runs.
        switch(this.displaySlot) {
            case BELOW_NAME: {
            	_displaySlot = 2;
            	break;
            }

            case PLAYER_LIST: {
            	_displaySlot = 0;
            	break;
            }

            case SIDEBAR: {
            	_displaySlot = 1;
            	break;
            }
			default:
				break;
        }

        field_displaySlot.set(packet, _displaySlot);
        // The objective name is written unchanged, with no conversion.
        field_objectiveName.set(packet, this.objectiveName);

        return packet;
    }
}
