/*
 * Holds player profile data and turns it into an authlib GameProfile. It copies the rows into the
 * profile's property map and sets the private legacy flag through a field resolved once at class
 * load.
 */
package com.norsato.api.v4.bukkit.protocol;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.UUID;

public class jGameProfile implements iNmsObject {

    public UUID uuid;
    public String name;
    /**
     * Each row is read as name, value and signature at indexes 0, 1 and 2, so every row needs at
     * least three entries. The name also serves as the map key.
     */
    public String[][] properties;
    public boolean legacy;

    private static Field field_legacy;

    static {
        try {
            field_legacy = GameProfile.class.getDeclaredField("legacy");
            field_legacy.setAccessible(true);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public jGameProfile(final UUID uuid, final String name, final String[][] properties, final boolean legacy) {
        this.uuid = uuid;
        this.name = name;
        this.properties = properties;
        this.legacy = legacy;
    }

    @Override
    public GameProfile build() throws Exception {
        final GameProfile profile = new GameProfile(uuid, name);

        for (final String[] property : properties)
            profile.getProperties().put(property[0], new Property(property[0], property[1], property[2]));

        // The flag is written reflectively after construction because the constructor used takes
        // only the id and the name.
        field_legacy.set(profile, legacy);

        return profile;
    }
}
