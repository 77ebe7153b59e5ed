/*
 * Checks JSONParser and the JSON value types: parsing nested objects and arrays into typed nodes,
 * writing them back with toJSONString, string escapes, broken input and the UUID text helpers.
 * Integers parse to JSONLong and decimals to JSONDouble. A JSON null keeps its key in the object,
 * with Java null as its value.
 */
package com.norsato.api.v4.json;

import static org.junit.Assert.*;

import com.norsato.api.v4.ApiTestBase;

import java.util.UUID;

import org.junit.Test;

/** J5: parsing and writing JSON, and the UUID text helpers. */
public class JSONTest extends ApiTestBase {

    @Test public void parsesNestedValuesAndWritesThemBack() throws Exception {
        // The input mixes every value kind and spells false with a capital F, which the parser
        // still reads as false.
        String text = "{\"name\": \"bob\", \"n\": -12, \"d\": 2.5, \"ok\": true, \"no\": False, \"nil\": null,"
                + " \"list\": [1, [2, 3], {\"k\": \"v\"}], \"obj\": {\"inner\": {\"x\": 0}}}";
        for (int pass = 0; pass < 2; pass++) { // the parsed text, then what it writes back
            JSONObject o = (JSONObject) JSONParser.parseJSON(text);
            assertEquals("bob", ((JSONString) o.get("name")).get());
            assertEquals(-12L, ((JSONLong) o.get("n")).get().longValue());
            assertEquals(2.5, ((JSONDouble) o.get("d")).get(), 0);
            assertTrue(((JSONBoolean) o.get("ok")).get());
            assertFalse(((JSONBoolean) o.get("no")).get());
            assertNull(o.get("nil"));
            assertTrue(o.keySet().contains("nil"));
            JSONArray list = (JSONArray) o.get("list");
            assertEquals(3, list.getData().size());
            assertEquals(3L, ((JSONLong) ((JSONArray) list.get(1)).get(1)).get().longValue());
            assertEquals("v", ((JSONString) ((JSONObject) list.get(2)).get("k")).get());
            assertEquals(0L, ((JSONLong) ((JSONObject) ((JSONObject) o.get("obj")).get("inner")).get("x")).get().longValue());
            text = o.toJSONString();
        }
        // Written arrays put a comma and a space between items, whatever spacing the input had.
        assertEquals("[1, 2.5, true, null, \"a\"]", JSONParser.parseJSON("[1,2.5,true,null,\"a\"]").toJSONString());
        // Empty text gives null, while blank text throws, as brokenTextThrows checks.
        assertNull(JSONParser.parseJSON(""));
    }

    @Test public void doublesWrittenInExponentFormParseBack() throws Exception {
        JSONObject o = new JSONObject();
        // Both values lie where Java's Double.toString uses exponent form, below 0.001 and from
        // 10^7 up, and the written text must parse back to the same doubles.
        o.put("small", 0.0001);
        o.put("big", 12345678.9);
        o = (JSONObject) JSONParser.parseJSON(o.toJSONString());
        assertEquals(0.0001, ((JSONDouble) o.get("small")).get(), 0);
        assertEquals(12345678.9, ((JSONDouble) o.get("big")).get(), 0);
        // A number with an exponent inside an array must come out as one element.
        JSONArray array = (JSONArray) JSONParser.parseJSON("[1.0E-4]");
        assertEquals(1, array.getData().size());
        assertEquals(1.0E-4, ((JSONDouble) array.get(0)).get(), 0);
    }

    @Test public void stringEscapes() throws Exception {
        // In the JSON text these are escaped quote, backslash, newline and tab, which parse to the
        // raw characters.
        assertEquals("a\"b\\c\nd\te", ((JSONString) JSONParser.parseJSON("\"a\\\"b\\\\c\\nd\\te\"")).get());
        String odd = "q\"{[x]}\\\n\r\t\b\f";
        // Writing escapes more than JSON requires: braces and brackets get a backslash, and each
        // control character is written as a backslash followed by the raw character.
        assertEquals("\"q\\\"\\{\\[x\\]\\}\\\\\\\n\\\r\\\t\\\b\\\f\"", new JSONString(odd).toJSONString());
        JSONObject o = new JSONObject();
        // A brace in the key checks that key escaping also parses back.
        o.put("k}", odd);
        assertEquals(odd, ((JSONString) ((JSONObject) JSONParser.parseJSON(o.toJSONString())).get("k}")).get());
    }

    @Test public void brokenTextThrows() {
        // The cases are an unclosed string, an array closed by a brace, an object closed by a
        // bracket, blank text, and a 20-digit integer beyond the long range.
        for (String broken : new String[] { "\"open", "{\"a\": [1, 2}", "[{\"a\": 1]", "   ", "99999999999999999999" })
            assertThrows(broken, JSONParseException.class, () -> JSONParser.parseJSON(broken));
    }

    @Test public void uuidText() {
        UUID uuid = UUID.fromString("a067f79a-b0c9-4d76-8f26-09bde6f7395f");
        // uuidToString drops the dashes, and stringToUuid takes either form.
        assertEquals("a067f79ab0c94d768f2609bde6f7395f", JSONParser.uuidToString(uuid));
        assertEquals(uuid, JSONParser.stringToUuid("a067f79ab0c94d768f2609bde6f7395f"));
        assertEquals(uuid, JSONParser.stringToUuid(uuid.toString()));
        // A four-character string makes stringToUuid0 throw StringIndexOutOfBoundsException.
        assertThrows(StringIndexOutOfBoundsException.class, () -> JSONParser.stringToUuid0("a067"));
    }
}
