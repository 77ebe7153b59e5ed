/*
 * Fetches a signed skin profile for a name/UUID pair. The UUID builds the session-server request,
 * and the name keys the local SkinProfile cache that store writes and fetch reads. A remote result
 * is stamped with the time of the fetch, so maxtimediff ages it from then.
 */
package com.norsato.api.v4.utilities.player.df;

import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.json.JSONArray;
import com.norsato.api.v4.json.JSONAware;
import com.norsato.api.v4.json.JSONObject;
import com.norsato.api.v4.json.JSONParser;
import com.norsato.api.v4.json.JSONString;
import com.norsato.api.v4.object.LinkedObjectAB;
import com.norsato.api.v4.utilities.player.SkinProfile;

import java.util.UUID;

public final class df_SkinProfile extends aDatafetcherDirect<LinkedObjectAB<String, UUID>, SkinProfile>
{
    @Override
    public SkinProfile fetch(final LinkedObjectAB<String, UUID> input, final long maxtimediff)
    {
        final SkinProfile profile = SkinProfile.manager.get(input.a, false);
        // A maxtimediff of -1 accepts a cached profile of any age. Otherwise, with 60000 for
        // example, a profile stamped 90000 ms ago is too old and null is returned, which sends
        // async callers to the remote queue.
        if (profile == null ||
            maxtimediff != -1 && System.currentTimeMillis() - profile.timestamp > maxtimediff)
        {
            return null;
        }
        return profile;
    }

    @Override
    protected RequestInfo requestInfoGen(final LinkedObjectAB<String, UUID> input)
    {
        // The session.server system property can override the base address; unsigned=false asks
        // for the signature that responseHandle reads.
        return new RequestInfo(new StringBuilder().append(System.getProperty("session.server", "https://sessionserver.mojang.com"))
                                                  .append("/session/minecraft/profile/")
                                                  .append(JSONParser.uuidToString(input.b))
                                                  .append("?unsigned=false").toString());
    }

    @Override
    protected SkinProfile responseHandle(final String response)
    {
        if (response == null || response.isEmpty()) return null;
        
        try
        {
            final JSONObject object = (JSONObject) JSONParser.parseJSON(response);
            final JSONArray array = (JSONArray) object.get("properties");
            
            // Only the first JSON object entry named textures, in any letter case, is used. A
            // missing properties array, name, value or signature ends in the catch and yields
            // null.
            for (final JSONAware aware : array)
            {
                if (!(aware instanceof JSONObject))
                {
                    continue;
                }
                
                final JSONObject obj = (JSONObject) aware;
                if (((JSONString) obj.get("name")).get().equalsIgnoreCase("textures"))
                {
                    return new SkinProfile(((JSONString) obj.get("value")).get(),
                                           ((JSONString) obj.get("signature")).get(),
                                           System.currentTimeMillis());
                }
            }
        }
        catch (final Exception e)
        {
            jAPI.instance.util_console().debug(e);
        }
        
        return null;
    }

    @Override
    protected void store(final LinkedObjectAB<String, UUID> input, final SkinProfile output)
    {
        SkinProfile.manager.set(input.a, output);
    }
}
