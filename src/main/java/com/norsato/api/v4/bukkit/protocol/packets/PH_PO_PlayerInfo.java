/*
 * Builds a player-list update packet from a jProxyTab action and a list of items. The static block
 * resolves the packet class, its fields a and b, and the five internal action constants once.
 * build creates an empty packet and stores the internal action matching the given one. It then
 * fills the packet's own entry list with one jPlayerInfoData per item, each built with this packet
 * as its enclosing instance.
 */
package com.norsato.api.v4.bukkit.protocol.packets;

import com.norsato.api.v4.bukkit.protocol.jPlayerInfoData;
import com.norsato.api.v4.tablist.jProxyTab;

import java.lang.reflect.Field;
import java.util.List;

import org.bukkit.Bukkit;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class PH_PO_PlayerInfo extends aPacketHandler {
    private jProxyTab.Action action;
    private List<jProxyTab.Item> items;

    private static String version;
    private static Class<?> clazz;
    private static Field fieldAction;
    private static Field fieldItems;
    private static Class<?> actionClazz;
    private static Object actionAddPlayer;
    private static Object actionUpdateGamemode;
    private static Object actionUpdateLatency;
    private static Object actionUpdateDisplayName;
    private static Object actionRemovePlayer;

    static {
        try {
            // This is the same version segment as ProtocolUtils.version, computed again here.
            version = Bukkit.getServer().getClass().getName().split("\\.")[3];
            clazz = Class.forName("net.minecraft.server." + version + ".PacketPlayOutPlayerInfo");
            fieldAction = clazz.getDeclaredField("a");
            fieldAction.setAccessible(true);
            fieldItems = clazz.getDeclaredField("b");
            fieldItems.setAccessible(true);
            actionClazz = Class.forName(clazz.getName() + "$EnumPlayerInfoAction");
            Field field;
            field = actionClazz.getDeclaredField("ADD_PLAYER");
            field.setAccessible(true);
            actionAddPlayer = field.get(null);
            field = actionClazz.getDeclaredField("UPDATE_GAME_MODE");
            field.setAccessible(true);
            actionUpdateGamemode = field.get(null);
            field = actionClazz.getDeclaredField("UPDATE_LATENCY");
            field.setAccessible(true);
            actionUpdateLatency = field.get(null);
            field = actionClazz.getDeclaredField("UPDATE_DISPLAY_NAME");
            field.setAccessible(true);
            actionUpdateDisplayName = field.get(null);
            field = actionClazz.getDeclaredField("REMOVE_PLAYER");
            field.setAccessible(true);
            actionRemovePlayer = field.get(null);
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    }

    public PH_PO_PlayerInfo(final jProxyTab.Action action, final List<jProxyTab.Item> items) {
        this.action = action;
        this.items = items;
    }

    @Override
    public Object build() throws Exception {
        final Object packet = clazz.newInstance();

        // Actions are compared by identity. Any action without a branch, including null, throws
        // IllegalArgumentException before any entry is built.
        if (this.action == jProxyTab.Action.ADD_PLAYER)
            fieldAction.set(packet, actionAddPlayer);
        else if (this.action == jProxyTab.Action.UPDATE_GAMEMODE)
            fieldAction.set(packet, actionUpdateGamemode);
        else if (this.action == jProxyTab.Action.UPDATE_LATENCY)
            fieldAction.set(packet, actionUpdateLatency);
        else if (this.action == jProxyTab.Action.UPDATE_DISPLAY_NAME)
            fieldAction.set(packet, actionUpdateDisplayName);
        else if (this.action == jProxyTab.Action.REMOVE_PLAYER)
            fieldAction.set(packet, actionRemovePlayer);
        else throw new IllegalArgumentException("Unknown action!");

        // The list the packet already holds in field b is reused in place rather than replaced.
        final List list = (List) fieldItems.get(packet);

        // Cleared so the packet carries exactly the given items, with nothing left from
        // construction.
        list.clear();

        // Items map one to one and keep their order; for example, two items give two entries. Each
        // item becomes a profile with legacy false.
        for (final jProxyTab.Item item : this.items)
                list.add(new jPlayerInfoData(item).build(packet));

        return packet;
    }
}
