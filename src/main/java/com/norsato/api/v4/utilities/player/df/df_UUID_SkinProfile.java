package com.norsato.api.v4.utilities.player.df;

import com.norsato.api.v4.object.LinkedObjectAB;
import com.norsato.api.v4.utilities.player.SkinProfile;

import java.util.UUID;

/** A {@link UUID}->username->{@link SkinProfile} datafetcher. Takes a {@link UUID} and returns a {@link SkinProfile}. */
public final class df_UUID_SkinProfile extends aDatafetcherChainedAB<UUID, String, LinkedObjectAB<String, UUID>, SkinProfile>
{
    /**
     * Resolves the UUID to a name first. The name then keys the skin cache, and the UUID is used
     * for the request.
     */
    public df_UUID_SkinProfile(final df_UUID_UN fetcher1, final df_SkinProfile fetcher2)
    {
        super(fetcher1, fetcher2);
    }
    
    /**
     * Pairs the fetched name with the original input UUID.
     */
    @Override
    protected LinkedObjectAB<String, UUID> convert(final UUID input, final String name)
    {
        return new LinkedObjectAB<String, UUID>(name, input);
    }
}
