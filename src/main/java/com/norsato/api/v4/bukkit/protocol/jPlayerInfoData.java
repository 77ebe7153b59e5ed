/*
 * Builds one entry for a player-list packet. It holds profile, mode, ping and display name, and
 * build converts them and passes them, together with the enclosing packet, to the server's inner
 * entry constructor. The second constructor adapts a jProxyTab.Item.
 */
package com.norsato.api.v4.bukkit.protocol;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.tablist.jProxyTab;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Constructor;

public class jPlayerInfoData {
    private jGameProfile profile;
    private jEnumGamemode gamemode;
    private int ping;
    private String displayname;

    private static Class<?> clazz;
    private static Constructor<?> constructor;

    static {
        try {
            clazz = ProtocolUtils.getMinecraftClass("PacketPlayOutPlayerInfo$PlayerInfoData");
            // The entry type is an inner class, so its constructor's first parameter is the
            // enclosing PacketPlayOutPlayerInfo instance, and build must supply it.
            constructor = clazz.getDeclaredConstructor(ProtocolUtils.getMinecraftClass("PacketPlayOutPlayerInfo"), GameProfile.class, int.class, ProtocolUtils.getMinecraftClass("WorldSettings$EnumGamemode"), ProtocolUtils.getMinecraftClass("IChatBaseComponent"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public jPlayerInfoData(final jGameProfile profile, final jEnumGamemode gamemode, final int ping, final String displayname) {
        this.profile = profile;
        this.gamemode = gamemode;
        this.ping = ping;
        this.displayname = displayname;
    }

    public jPlayerInfoData(final jProxyTab.Item item) {
        // A gamemode id outside 0 to 3 yields a null gamemode, which makes build throw a
        // NullPointerException when it reads nms.
        this(new jGameProfile(item.uuid, item.username, item.properties, false), jEnumGamemode.getFromId(item.gamemode), item.ping, item.displayname);
    }

    /**
     * packet must be the packet instance this entry will belong to. The profile is built anew on
     * each call, and the display name goes through API.stringUtil.toChatMessage.
     */
    public Object build(final Object packet) throws Exception {
        return constructor.newInstance(packet, profile.build(), ping, gamemode.nms, API.stringUtil.toChatMessage(displayname));
    }
}
