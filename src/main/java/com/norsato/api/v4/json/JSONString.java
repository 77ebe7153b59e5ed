/*
 * Immutable JSON string value; toJSONString wraps the text in quotes.
 */
package com.norsato.api.v4.json;

public class JSONString implements JSONAware
{
    private final String string;

    public JSONString(String string)
    {
        this.string = string;
    }

    public String get()
    {
        return string;
    }

    public String toJSONString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("\"");
        char[] ch = string.toCharArray();
        for (int i = 0; i < ch.length; i++)
        {
            // Each listed character gets a backslash but stays raw after it, e.g. a"b is written
            // as "a\"b". JSONParser.parseJSONString keeps an escaped character it does not
            // recognize, so an actual newline round-trips.
            for (char c : "\"\\\b\f\n\r\t{}[]".toCharArray())
            {
                if (ch[i] == c)
                {
                    sb.append("\\");
                    break;
                }
            }

            sb.append(ch[i]);
        }
        sb.append("\"");

        return sb.toString();
    }
}
