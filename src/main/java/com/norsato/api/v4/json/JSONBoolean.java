package com.norsato.api.v4.json;

/**
 * Output is the bare word true or false.
 */
public class JSONBoolean implements JSONAware
{
    public final boolean value;

    public JSONBoolean(boolean value)
    {
        this.value = value;
    }

    public Boolean get()
    {
        return value;
    }

    public String toJSONString()
    {
        return new StringBuilder().append(value).toString();
    }
}
