/*
 * Checked exception the parser throws for malformed input, with or without a message.
 */
package com.norsato.api.v4.json;

public class JSONParseException extends Exception
{
    public JSONParseException(String message)
    {
        super(message);
    }

    public JSONParseException() {}
}
