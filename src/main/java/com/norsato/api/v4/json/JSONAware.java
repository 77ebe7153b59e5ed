/*
 * Common supertype of all JSON values; toJSONString gives the serialized text.
 */
package com.norsato.api.v4.json;

public interface JSONAware
{
    public String toJSONString();
}
