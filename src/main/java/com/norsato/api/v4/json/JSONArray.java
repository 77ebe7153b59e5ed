/*
 * Ordered JSON array backed by a LinkedList. The add overloads wrap Java values and store a
 * JSONNull in place of null. toJSONString joins the elements with ", " inside brackets, e.g. 1
 * then "a" gives [1, "a"].
 */
package com.norsato.api.v4.json;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class JSONArray implements JSONAware, Iterable<JSONAware>
{
    private final List<JSONAware> data = new LinkedList<>();

    public void add(JSONAware aware)    { data.add(aware == null ? new JSONNull() : aware); }
    public void add(String string)      { add(string == null ? null : new JSONString(string)); }

    public void add(boolean bool)       { add(new JSONBoolean(bool)); }

    public void add(long i)             { add(new JSONLong(i)); }
    public void add(double i)           { add(new JSONDouble(i)); }

    /**
     * get walks the linked list, so an indexed loop costs more than the iterator.
     */
    public JSONAware get(int i)         { return data.get(i); }

    public List<JSONAware> getData()
    {
        return data;
    }

    public Iterator<JSONAware> iterator()
    {
        return data.iterator();
    }

    public String toJSONString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("[");
        for (JSONAware object : data)
        {
            // Only "[" precedes the first element, so the length passes 1 only once an element is
            // written, and no separator comes before the first.
            if (sb.length() > 1)
                sb.append(", ");

            // A null element can only come from adding directly to the list returned by getData,
            // and it is written as null.
            if (object == null)
                sb.append("null");
            else
                sb.append(object.toJSONString());
        }
        sb.append("]");

        return sb.toString();
    }
}
