/*
 * Contract for wrappers that turn their stored values into a server-internal object when build is
 * called.
 */
package com.norsato.api.v4.bukkit.protocol;

public interface iNmsObject {
    public Object build() throws Exception;
}
