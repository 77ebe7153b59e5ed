/*
 * Resolves a username to a skin profile by looking up its UUID first, then fetching the skin for
 * that name/UUID pair.
 */
package com.norsato.api.v4.utilities.player.df;

import com.norsato.api.v4.object.LinkedObjectAB;
import com.norsato.api.v4.utilities.player.SkinProfile;

import java.util.UUID;

/** A username->{@link UUID}->{@link SkinProfile} datafetcher. Takes a username and returns a {@link SkinProfile}. */
public final class df_UN_SkinProfile extends aDatafetcherChainedAB<String, UUID, LinkedObjectAB<String, UUID>, SkinProfile>
{
    public df_UN_SkinProfile(final df_UN_UUID fetcher1, final df_SkinProfile fetcher2)
    {
        super(fetcher1, fetcher2);
    }
    
    @Override
    protected LinkedObjectAB<String, UUID> convert(final String input, final UUID uuid)
    {
        // The name stays as key a, so the profile is cached under the name as it was given.
        return new LinkedObjectAB<String, UUID>(input, uuid);
    }
}
