/*
 * Unlike authlib, this stub's constructor accepts a null id and a null name without throwing.
 */
package com.mojang.authlib;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.mojang.authlib.properties.Property;

import java.util.UUID;

/** Stand-in for authlib's game profile: a player's id, name and properties (skin textures). */
public class GameProfile {

    private final UUID id;
    private final String name;
    private final Multimap<String, Property> properties = LinkedHashMultimap.create();
    private boolean legacy;

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Multimap<String, Property> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "GameProfile{id=" + id + ", name=" + name + ", properties=" + properties + ", legacy=" + legacy + "}";
    }
}
