/*
 * Resolves a username to its UUID, reading the UN_UUID_Ref cache for synchronous lookups and
 * querying the account service when queued remotely. A successful remote lookup is recorded in
 * both directions, so later UUID-to-name lookups can be answered from cache.
 */
package com.norsato.api.v4.utilities.player.df;

import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.json.JSONObject;
import com.norsato.api.v4.json.JSONParser;
import com.norsato.api.v4.json.JSONString;
import com.norsato.api.v4.user.UN_UUID_Ref;
import com.norsato.api.v4.user.Userinfo;

import java.util.UUID;

/** A username datafetcher. Takes a username and returns its {@link UUID}. */
public final class df_UN_UUID extends aDatafetcherDirect<String, UUID>
{
    @Override
    public UUID fetch(final String input, final long maxtimediff)
    {
        final UN_UUID_Ref ref = UN_UUID_Ref.manager.get(input, false);
        // As in the other fetchers, -1 means no age limit; the age is measured from the
        // reference's stored timestamp.
        if (ref == null ||
            maxtimediff != -1 && System.currentTimeMillis() - ref.timestampGet() > maxtimediff)
        {
            return null;
        }
        return ref.uuidGet();
    }

    @Override
    protected RequestInfo requestInfoGen(final String input)
    {
        // The account.api system property can replace the base address; the at parameter carries
        // the current time in milliseconds.
        return new RequestInfo(new StringBuilder().append(System.getProperty("account.api", "https://api.mojang.com"))
                                                  .append("/users/profiles/minecraft/")
                                                  .append(input)
                                                  .append("?at=")
                                                  .append(System.currentTimeMillis()).toString());
    }

    @Override
    protected UUID responseHandle(final String response)
    {
        try
        {
            final JSONObject object = (JSONObject) JSONParser.parseJSON(response);
            // The id string is turned into a UUID. A body that is not an object or that lacks id
            // is logged and gives null.
            return JSONParser.stringToUuid(((JSONString) object.get("id")).get());
        }
        catch (final Exception e)
        {
            jAPI.instance.util_console().debug(e);
            return null;
        }
    }

    @Override
    protected void store(final String input, final UUID output)
    {
        UN_UUID_Ref.manager.set(input, new UN_UUID_Ref(input, output));
        Userinfo.manager.set(output, new Userinfo(output, input));
    }
}
