/*
 * Parses JSON text into a JSONAware tree and converts UUIDs between dashed and undashed strings.
 * parseJSON builds a parser over the text, and readNextAware1 dispatches on the first character
 * that can start a value. Strings, numbers, booleans and null are read in place by advancing pos.
 * For an object or array, readNextAO copies the bracketed text, and a fresh parser over its inner
 * text collects the members. Each parser owns its array and cursor, so a nested parse leaves the
 * caller's pos just past the closing bracket.
 */
package com.norsato.api.v4.json;

import java.util.UUID;

public class JSONParser
{
    /**
     * After construction this is read only by error messages.
     */
    private String raw;
    private char[] ch;
    /**
     * Index of the character next() returns; after a read, ch[pos - 1] is the character just
     * consumed.
     */
    private int pos;

    private JSONParser(String raw)
    {
        this.raw = raw;
        this.ch = raw.toCharArray();
        this.pos = 0;
    }

    public static JSONAware parseJSON(String raw) throws JSONParseException
    {
        // Null or empty input gives null, while whitespace-only input reaches readNextAware and
        // throws.
        if (raw == null || raw.isEmpty())
            return null;

        return new JSONParser(raw).readNextAware();
    }

    private JSONObject parseJSONObject(String raw) throws JSONParseException
    {
        return new JSONParser(trim(raw)).parseJSONObject1();
    }

    /**
     * readNextString1 skips to a key's opening quote, and readNextAware then skips the colon
     * before the value. The loop ends when no quote remains, so {} gives an empty object, and a
     * key with no value after it throws.
     */
    private JSONObject parseJSONObject1() throws JSONParseException
    {
        JSONObject jsonObject = new JSONObject();

        JSONString key;
        while ((key = readNextString1()) != null)
        {
            jsonObject.put(key.get(), readNextAware());
        }

        return jsonObject;
    }

    private JSONArray parseJSONArray(String raw) throws JSONParseException
    {
        return new JSONParser(trim(raw)).parseJSONArray1();
    }

    /**
     * Passing false turns the end of the inner text into null, which ends the loop, so [] gives an
     * empty array. A null member arrives as a JSONNull object, so it does not end the loop early.
     */
    private JSONArray parseJSONArray1() throws JSONParseException
    {
        JSONArray jsonArray = new JSONArray();

        JSONAware aware;
        while ((aware = readNextAware1(false)) != null)
        {
            jsonArray.add(aware);
        }

        return jsonArray;
    }

    /**
     * Strips the surrounding quotes; \b \f \n \r \t become control characters, an escaped u and
     * four hex digits the character they name, and any other escaped character is kept literally,
     * e.g. \" gives ".
     */
    private JSONString parseJSONString(String raw) throws JSONParseException
    {
        // The caller passes the text with both quotes, as readNextString collects it.
        raw = trim(raw);

        StringBuilder sb = new StringBuilder();
        boolean shift = false;
        char[] ch = raw.toCharArray();
        for (int i = 0; i < ch.length; i++)
        {
            if (shift)
            {
                shift = false;
                // With fewer than four characters after an escaped u, the u falls through to the
                // literal branch and the following characters are copied as plain text.
                if (ch[i] == 'b')
                    sb.append('\b');
                else if (ch[i] == 'f')
                    sb.append('\f');
                else if (ch[i] == 'n')
                    sb.append('\n');
                else if (ch[i] == 'r')
                    sb.append('\r');
                else if (ch[i] == 't')
                    sb.append('\t');
                else if (ch[i] == 'u' && i + 4 < ch.length)
                {
                    sb.append((char) Integer.parseInt(raw.substring(i + 1, i + 5), 16));
                    // Together with the loop's i++, this moves i past the four hex digits just
                    // read.
                    i += 4;
                }
                else
                    sb.append(ch[i]);
            }
            else if (ch[i] == '\\')
                shift = true;
            else
                sb.append(ch[i]);
        }

        return new JSONString(sb.toString());
    }

    private JSONArray readNextArray() throws JSONParseException
    {
        return (JSONArray) readNextAO('[', ']', true);
    }

    private JSONObject readNextObject() throws JSONParseException
    {
        return (JSONObject) readNextAO('{', '}', false);
    }

    /**
     * Entered after the opening bracket is consumed. Only brackets of the same kind change depth,
     * and brackets inside strings, escaped or not, are skipped.
     */
    private JSONAware readNextAO(char open, char close, boolean isArray) throws JSONParseException
    {
        StringBuilder sb = new StringBuilder();
        boolean shift = false, quoted = false;
        // Counts open nested brackets of the same kind, leaving the outer pair uncounted. For
        // [[1],2], after the first [ is consumed, the inner [ raises depth to 1 and its ] lowers
        // it to 0, so the last ] returns.
        int depth = 0;

        sb.append(open);
        while (hasNext())
        {
            char c = next();
            if (shift) // escaped character
            {
                shift = false;
                sb.append(c);
            }
            else if (c == '\\') // shift --> \
            {
                shift = true;
                sb.append(c);
            }
            else if (c == '"') // a string starts or ends
            {
                quoted = !quoted;
                sb.append(c);
            }
            else if (quoted)
                sb.append(c);
            else if (c == open) // open --> { or [
            {
                depth++;
                sb.append(c);
            }
            else if (c == close) // close --> } or ]
            {
                sb.append(c);
                if (depth == 0) // found the matching closing bracket
                    return isArray ? parseJSONArray(sb.toString()) : parseJSONObject(sb.toString());
                else
                    depth--;
            }
            else
                sb.append(c);
        }

        // Reached when the input ends before the matching close, e.g. an unterminated [1, 2.
        throw new JSONParseException("Invalid JSON syntax! Incorrectly closure of JSONObject or JSONArray in JSONAware: " + raw);
    }

    /**
     * Entered after the opening quote is consumed. An escaped quote only sets and clears shift, so
     * only an unescaped quote ends the string. The text keeps its quotes and escapes for
     * parseJSONString.
     */
    private JSONString readNextString() throws JSONParseException
    {
        StringBuilder sb = new StringBuilder();
        boolean shift = false;

        sb.append('"');
        while (hasNext())
        {
            char c = next();
            if (shift)
            {
                shift = false;
                sb.append(c);
            }
            else if (c == '\\') // shift --> \
            {
                shift = true;
                sb.append(c);
            }
            else if (c == '"')
            {
                sb.append(c);
                return parseJSONString(sb.toString()); // found JSONString!
            }
            else
                sb.append(c);
        }

        throw new JSONParseException("Invalid JSON syntax! Incorrectly closure of JSONString in JSONAware: " + raw);
    }

    /**
     * Discards everything up to the next quote; null means no quote remains.
     */
    private JSONString readNextString1() throws JSONParseException
    {
        while (hasNext())
            if (next() == '"')
                return readNextString();

        return null;
    }

    /**
     * The first digit or minus sign was already consumed by readNextAware1, hence ch[pos - 1].
     * Only the first dot is taken, and the character that ends the number is consumed and dropped,
     * e.g. "12.5," gives 12.5 with pos past the comma.
     */
    private JSONNumber readNextNumber() throws JSONParseException
    {
        StringBuilder sb = new StringBuilder();
        boolean dot = false;

        sb.append(ch[pos - 1]);
        while (hasNext())
        {
            char c = next();
            if (!dot && c == '.')
            {
                dot = true;
                sb.append(c);
                continue;
            }

            // An exponent, as JSONDouble writes it ("1.0E-4"), makes the number a double.
            if (c == 'E' || c == 'e' || (c == '-' || c == '+') && Character.toLowerCase(sb.charAt(sb.length() - 1)) == 'e')
            {
                // Setting dot selects Double.parseDouble and bars any later dot, so 1e5.2 stops at
                // the dot. A sign counts only right after an e, so 1-2 stops at the minus with
                // value 1.
                dot = true;
                sb.append(c);
                continue;
            }

            if (!"1234567890".contains(new StringBuilder().append(c).toString()))
                break;

            sb.append(c);
        }

        try
        {
            // For example, 42 becomes a JSONLong, and 4.2 or 4e2 a JSONDouble. A lone minus sign,
            // or an integer beyond the long range such as 9999999999999999999, throws inside the
            // try and is reported as a JSONParseException.
            return dot ? new JSONDouble(Double.parseDouble(sb.toString())) : new JSONLong(Long.parseLong(sb.toString()));
        }
        catch (Exception ex)
        {
            throw new JSONParseException("Unable to parse JSONNumber " + sb.toString());
        }
    }

    private JSONBoolean readNextBoolean() throws JSONParseException
    {
        char c;

        // The first letter was already consumed and is matched ignoring case. pos then moves past
        // the rest of the word by count: 3 for true, 4 for false.
        if ((c = Character.toLowerCase(ch[pos - 1])) == 't')
        {
            pos += 3;
            return new JSONBoolean(true);
        }
        else if (c == 'f')
        {
            pos += 4;
            return new JSONBoolean(false);
        }

        throw new JSONParseException("Invalid JSONBoolean syntax!");
    }

    private JSONAware readNextAware() throws JSONParseException
    {
        return readNextAware1(true);
    }

    /**
     * Characters that start no value, such as spaces, colons and commas, are skipped. throwAtEnd decides
     * whether running out of input throws or returns null.
     */
    private JSONAware readNextAware1(boolean throwAtEnd) throws JSONParseException
    {
        while (hasNext())
        {
            char c;

            if ((c = next()) == '{')
                return readNextObject();
            else if (c == '[')
                return readNextArray();
            else if (c == '"')
                return readNextString();
            else if ("-1234567890".contains(new StringBuilder().append(c).toString()))
                return readNextNumber();
            else if ((c = Character.toLowerCase(c)) == 't' || c == 'f')
                return readNextBoolean();
            else if (c == 'n')
            {
                // Moves past the three letters after n; an upper-case N also reaches here because
                // c was lowered above.
                pos += 3;
                return new JSONNull();
            }
        }

        // Top-level reads and object values pass true, so a missing value is an error, while array
        // members pass false.
        if (throwAtEnd)
            throw new JSONParseException("Invalid JSON syntax! Could not find opening of JSONAware at char " + (pos - 1) + " in JSONAware " + raw);
        else
            return null;
    }

    /**
     * Performs no bounds check; every call in this class follows a hasNext test.
     */
    private char next()
    {
        return ch[pos++];
    }

    private boolean hasNext()
    {
        if (pos < ch.length)
            return true;

        return false;
    }

    private String trim(String raw) throws JSONParseException
    {
        try
        {
            // Drops the first and last characters, e.g. [1,2] becomes 1,2. Text shorter than two
            // characters makes substring throw, which is reported as a JSONParseException.
            return raw.substring(1, raw.length() - 1);
        }
        catch (Exception ex)
        {
            throw new JSONParseException("Failed to trim JSONAware " + raw);
        }
    }

    /**
     * Removes every dash, turning a 36-character UUID string into 32 hex digits.
     */
    public static String uuidToString0(String uuid)
    {
        return uuid.replaceAll("-", "");
    }

    public static String uuidToString(UUID uuid)
    {
        return uuidToString0(uuid.toString());
    }

    /**
     * Any string with a dash is returned unchanged. Otherwise dashes are inserted into the first
     * 32 characters in the 8-4-4-4-12 layout; fewer than 32 makes substring throw, and characters
     * past 32 are dropped.
     */
    public static String stringToUuid0(String string)
    {
        if (string.contains("-"))
            return string;

        StringBuilder sb = new StringBuilder();
        sb.append(string.substring(0, 8));
        sb.append("-");
        sb.append(string.substring(8, 12));
        sb.append("-");
        sb.append(string.substring(12, 16));
        sb.append("-");
        sb.append(string.substring(16, 20));
        sb.append("-");
        sb.append(string.substring(20, 32));

        return sb.toString();
    }

    public static UUID stringToUuid(String string)
    {
        return UUID.fromString(stringToUuid0(string));
    }
}
