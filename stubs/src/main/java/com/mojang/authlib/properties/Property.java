package com.mojang.authlib.properties;

/** Stand-in for authlib's profile property: a name, its value and the value's signature. */
public class Property {

    private final String name;
    private final String value;
    private final String signature;

    public Property(String name, String value, String signature) {
        this.name = name;
        this.value = value;
        this.signature = signature;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Property{name=" + name + ", value=" + value + ", signature=" + signature + "}";
    }
}
