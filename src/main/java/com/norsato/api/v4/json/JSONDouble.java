/*
 * Immutable JSON number holding a double, written in Java's default double format, e.g. 0.0001 as
 * 1.0E-4.
 */
package com.norsato.api.v4.json;

public class JSONDouble implements JSONNumber
{
    public final double value;

    public JSONDouble(double value)
    {
        this.value = value;
    }

    public Double get()
    {
        return value;
    }

    public String toJSONString()
    {
        return new StringBuilder().append(value).toString();
    }
}
