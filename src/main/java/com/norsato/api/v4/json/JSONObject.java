/*
 * Mutable JSON object backed by a HashMap. The put overloads wrap Java values and store a JSONNull
 * in place of null, and get maps a stored JSONNull back to null. toJSONString writes entries in
 * the map's iteration order, which HashMap leaves unspecified, so key order is not preserved.
 */
package com.norsato.api.v4.json;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JSONObject implements JSONAware
{
    private final Map<String, JSONAware> data = new HashMap<>();

    /**
     * Putting an existing key replaces its value.
     */
    public void put(String key, JSONAware aware) { data.put(key, aware == null ? new JSONNull() : aware); }
    public void put(String key, String string) { put(key, string == null ? null : new JSONString(string)); }

    public void put(String key, boolean bool) { put(key, new JSONBoolean(bool)); }

    public void put(String key, long i) { put(key, new JSONLong(i)); }
    public void put(String key, double i) { put(key, new JSONDouble(i)); }

    /**
     * get returns null both for a missing key and for a key holding JSONNull; use keySet to tell
     * the two apart.
     */
    public JSONAware get(String key) { JSONAware json = data.get(key); return json instanceof JSONNull ? null : json; }

    /**
     * Returns the backing map itself, and keySet and values are views of it, so changes made
     * through any of them change this object.
     */
    public Map<String, JSONAware> getData()
    {
        return data;
    }

    public Set<String> keySet()
    {
        return data.keySet();
    }

    public Collection<JSONAware> values()
    {
        return data.values();
    }

    public String toJSONString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("{");
        for (String key : data.keySet())
        {
            // Only "{" precedes the first entry, so the separator is written before every entry
            // except the first.
            if (sb.length() > 1)
                sb.append(", ");

            sb.append(new JSONString(key).toJSONString() + ":");

            JSONAware object;

            if ((object = data.get(key)) == null)
                sb.append("null");
            else
                sb.append(object.toJSONString());
        }
        sb.append("}");

        return sb.toString();
    }
}
