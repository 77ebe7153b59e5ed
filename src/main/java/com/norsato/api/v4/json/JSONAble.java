/*
 * Contract for types that can convert themselves into a JSONAware value.
 */
package com.norsato.api.v4.json;

public interface JSONAble
{
    public JSONAware toJSON();
}
