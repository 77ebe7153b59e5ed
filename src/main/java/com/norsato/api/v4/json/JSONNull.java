/*
 * The JSON null value; the containers store it in place of a Java null.
 */
package com.norsato.api.v4.json;

public class JSONNull implements JSONAware
{
    public String toJSONString()
    {
        return "null";
    }
}
