/*
 * Immutable JSON integer holding a long; get boxes it, and toJSONString writes its decimal digits.
 */
package com.norsato.api.v4.json;

public class JSONLong implements JSONNumber
{
    public final long value;

    public JSONLong(long value)
    {
        this.value = value;
    }

    public Long get()
    {
        return value;
    }

    public String toJSONString()
    {
        return new StringBuilder().append(value).toString();
    }
}
