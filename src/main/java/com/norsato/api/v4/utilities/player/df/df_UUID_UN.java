/*
 * Resolves a UUID to a username. Synchronous lookups read the Userinfo cache, and remote ones
 * request the profile's name list from the account service. The result of a remote lookup is
 * stored both by UUID and by name.
 */
package com.norsato.api.v4.utilities.player.df;

import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.json.JSONArray;
import com.norsato.api.v4.json.JSONObject;
import com.norsato.api.v4.json.JSONParser;
import com.norsato.api.v4.json.JSONString;
import com.norsato.api.v4.user.UN_UUID_Ref;
import com.norsato.api.v4.user.Userinfo;

import java.util.UUID;

/** A {@link UUID} datafetcher. Takes a {@link UUID} and returns its username. */
public final class df_UUID_UN extends aDatafetcherDirect<UUID, String>
{
    @Override
    public String fetch(final UUID input, final long maxtimediff)
    {
        final Userinfo unref = Userinfo.manager.get(input, false);
        // With maxtimediff -1 any cached entry is returned; otherwise an entry older than
        // maxtimediff milliseconds counts as missing.
        if (unref == null ||
            maxtimediff != -1 && System.currentTimeMillis() - unref.getTimestamp() > maxtimediff)
        {
            return null;
        }
        return unref.nameGet();
    }
    

    @Override
    protected RequestInfo requestInfoGen(final UUID input)
    {
        return new RequestInfo(new StringBuilder().append(System.getProperty("account.api", "https://api.mojang.com"))
                                                  .append("/user/profiles/")
                                                  .append(JSONParser.uuidToString(input))
                                                  .append("/names").toString());
    }

    @Override
    protected String responseHandle(final String response)
    {
        try
        {
            final JSONArray array = (JSONArray) JSONParser.parseJSON(response);
            // Only the first element of the returned array is read, and its name is the result. A
            // non-array body or a missing name is logged and gives null.
            final JSONObject object = (JSONObject) array.get(0);
            return ((JSONString) object.get("name")).get();
        }
        catch (final Exception e)
        {
            jAPI.instance.util_console().debug(e);
            return null;
        }
    }

    @Override
    protected void store(final UUID input, final String output)
    {
        // Mirrors df_UN_UUID.store, so the name-to-UUID cache is also filled.
        Userinfo.manager.set(input, new Userinfo(input, output));
        UN_UUID_Ref.manager.set(output, new UN_UUID_Ref(output, input));
    }
}
