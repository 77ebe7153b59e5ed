package com.norsato.api.v4.utilities.player;

import com.norsato.api.v4.bytable.BytableInputStream;
import com.norsato.api.v4.bytable.BytableOutputStream;
import com.norsato.api.v4.bytable.BytableParser;
import com.norsato.api.v4.bytable.Bytalizer;
import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.storage.FileManagerSized;

import java.io.File;
import java.io.IOException;

/**
 * Holds one skin texture value, its signature and the time it was taken. All fields are final, so
 * an instance never changes after it is built.
 */
public class SkinProfile
{
    /** The data format version written by the {@link SkinProfile#parser parser}. */
    private static final int version = 0;
    
    /** A skin profile. */
    public static enum Store
    {
        /**
         * Each constant keeps its value, signature and timestamp together as one unchanged set;
         * edit them only as a group.
         */
        MHF_ArrowRight("MHF_ArrowRight",
                       "eyJ0aW1lc3RhbXAiOjE0NjAwMzQwMDM2ODksInByb2ZpbGVJZCI6IjUwYzg1MTBiNWVhMDRkNjBiZTlhN2Q1NDJkNmNkMTU2Iiwi" +
                       "cHJvZmlsZU5hbWUiOiJNSEZfQXJyb3dSaWdodCIsInNpZ25hdHVyZVJlcXVpcmVkIjp0cnVlLCJ0ZXh0dXJlcyI6eyJTS0lOIjp7" +
                       "InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWI2ZjFhMjViNmJjMTk5OTQ2NDcyYWVkYjM3MDUyMj" +
                       "U4NGZmNmY0ZTgzMjIxZTU5NDZiZDJlNDFiNWNhMTNiIn19fQ==",
                       "IXQtMKfV/tTp6Vjs6DsLFK0vF5By1qkcr9mxkplu8GTSHj+KH5Ty74lOtEkNvMkza3Kx17NZkrgrU9oFv8+0/OS3AQ7Ehk" +
                       "OtMNNwKCuAqbzRxO0rMUf7Bu1FEw5mNiHr0KMmAPMhYLZk+5xiKLM5tGObS2kaBxtso3AFf/pefA4iDjSwxoaEzP5+no7T" +
                       "biRcomKlpfYpbA3SWoBCl1ujpQVRgTdxNHqdAHOCaVQyJVB5Cbu3hKSF1t/CcGUq1PENrYzBv2e3KuuzhYx9avSrwSXVR0" +
                       "gDAViIvoABx1jqHoUXS6OeFMti5QJ6uecJYghex833w7wiLzys5sEMV2t/RvdxtruWoDO5n2Mt69UWylwQ70aOwulfH1JCyT" +
                       "FD4gGl3voQMIdDvJS08P1cBAsL3gFGfGJpJ2SmbUngBXwRv8r5QbnYLI+Y/vSpqBEYg8Wao9V+frPkCuW4eOlhH1/byi2445N5" +
                       "am7a/nhvXJ3fBq9G2HNDTvDXHCadKf7OHUBQ9s4MP3/4doqXu7GjDz8uAr0M/7OIjxMbxJ6ueA0z4bGfXVLy80Mx93+1Or4MF9" +
                       "QS3vQEO2WJrjU9trlD3DHC/THxkPpsWhBxjTZah/ucGNAUHZU0SSRx8EteOJi8DbxygIfq8V2OXc+ck7M+GcDjalSC3kR+4EmUR" +
                       "jovpBDvYDI=",
                       1460034003849L),
        norsato("PlayerOne",
               "eyJ0aW1lc3RhbXAiOjE0NjAwMzM4MTc3MzcsInByb2ZpbGVJZCI6IjI5Y2QwNWZmMThjNDQ2NzQ4OWUxMjAxZDlhMzY4YTljIi" +
               "wicHJvZmlsZU5hbWUiOiJqZXVzc2EiLCJzaWduYXR1cmVSZXF1aXJlZCI6dHJ1ZSwidGV4dHVyZXMiOnsiU0tJTiI6eyJ1cmwiOiJodH" +
               "RwOi8vdGV4dHVyZXMubWluZWNyYWZ0Lm5ldC90ZXh0dXJlL2ZmNTE4Yjc4MWRhNDI0ZDA1MjUyNmE5MTUwZmI4YTQ1ZWUzZDExOD" +
               "MzMmQxOTliZWI3YTRhNDk0ZmY2OWIyZTYiLCJtZXRhZGF0YSI6eyJtb2RlbCI6InNsaW0ifX0sIkNBUEUiOnsidXJsIjoiaHR0cD" +
               "ovL3RleHR1cmVzLm1pbmVjcmFmdC5uZXQvdGV4dHVyZS8yMmI5YzVlYTc2M2M4NmZjNWNhZWEzM2Q4MmIwZmE2NWE3YzIyOGZkMz" +
               "IxYmE1NDc2NmVhOTVhM2QwYjk3OTMifX19",
               "TlEs0BcvgE1Y2Ux0g95LXri68wIyDT631rtoBaNdOCNG6GEfpOImoSb7wmrdzThRSY7cpH48g/+Pd97gMAqmOPKF51mTmI" +
               "02aS7yvM0P4PPnX1yudtG06717IikI1zz+Y9SniUTEHFEHnkytq/yapov2Bf+u+Z/5/lywxlUlgJ9BbckaMIIVvZg4WF/X" +
               "R9CK3f8Mliwoco0u2s2+CmoqveI45Qav+EUnAkDGEtXCUU6Ap1yU+vGJLgKF7Ls1T16ruxQnHk/MttMr6mygsVXtC9/LS3" +
               "JvNwuYAaMq1xcyntmUvG7IF43S9F8zLOYpXWywSu9cIaTaqGXwjMHLSuEnh44MOVf5i+iMN8YXWo07xoRtuRkIZsgKd3uJ" +
               "ikA6wvGk5KwgQ+xOGzmOmbAwgcw5bkNEB5ZQwXzgiFA1ITXbpwGy2Srhitp24iEaJ5D0YaD+byX843+jM64Rir399teaxa5n" +
               "WIuA54B6RXXWo2uzSdEqvBP9GqKNQUwI60+ie18mTP/gLzSVtaWNqxEeBcsqKgLMglprz0+yegxssiPDQEfZKZjIsws3pR" +
               "ZAXtpwn3EeCqnzKl5vDnZ+5nBJKmRhhGmpeicHB+4OLDESgwvehbzXjTBx9Bhreoa/4OtNN/zbaBNHUBR+vljxtf60ov6H" +
               "ezJSy7eMUhG9grx4TMS+UWE=",
               1460033817893L);
        /** The player name. */
        public final String owner;
        
        /** The texture data string. */
        public final String value;
        
        /** The texture signature string. */
        public final String signature;
        
        /** The timestamp. */
        public final long timestamp;
        
        /** Create a new profile.
          * @param owner The owner.
          * @param value The texture value.
          * @param signature The texture signature.
          * @param timestamp The timestamp. */
        Store(final String owner,
              final String value,
              final String signature,
              final long timestamp)
        {
            this.owner = owner;
            this.value = value;
            this.signature = signature;
            this.timestamp = timestamp;
        }
        
        /** Returns a new {@link SkinProfile}.
          * @return A new {@link SkinProfile}. */
        public SkinProfile toProfile()
        {
            // Each call returns a new instance. The owner name is not carried over, since
            // SkinProfile has no owner field.
            return new SkinProfile(this);
        }
    }
    
    /** A parser. Used to read and write a {@link SkinProfile}. */
    public static final BytableParser<SkinProfile> parser = new BytableParser<SkinProfile>()
    {
        // Delegates to the stream constructor, so the read layout is defined in one place.
        @Override
        public SkinProfile read(final BytableInputStream in) throws IOException
        {
            return new SkinProfile(in);
        }
        
        // Delegates to the private write(), which must stay in step with the stream constructor.
        @Override
        public void write(final SkinProfile profile, final BytableOutputStream out) throws IOException
        {
            profile.write(out);
        }
    };
    
    /** A file manager for skin profiles, keyed by player name. */
    public static final FileManagerSized<String, SkinProfile> manager = new FileManagerSized<String, SkinProfile>(16)
    {
        @Override
        protected File fileGet(final String key)
        {
            // Builds db/skinprofiles/<first two lowercase chars>/<lowercase key>.jdb. For example,
            // "Steve" maps to db/skinprofiles/st/steve.jdb, and a one-char key uses itself as the
            // folder. Lowercasing makes keys differing only in case share a file. A null key
            // throws.
            return new File(jAPI.instance.plugin.getDataFolder(),
                            new StringBuilder().append("db/skinprofiles/")
                                               .append(key.toLowerCase().substring(0, Math.min(key.length(), 2)))
                                               .append("/")
                                               .append(key.toLowerCase())
                                               .append(".jdb").toString());
        }

        @Override
        protected SkinProfile fileLoad(final File file) throws Exception
        {
            return Bytalizer.debytalize(file, parser);
        }

        @Override
        protected void save(final SkinProfile item, final File file) throws Exception
        {
            Bytalizer.bytalize(item, parser, file);
        }

        @Override
        protected SkinProfile create(final String key) throws Exception
        {
            // Nothing is made up for an unknown key. The caller gets null and has to fetch the
            // profile remotely.
            return null;
        }
    };

    /** The texture data string. */
    public final String value;
    
    /** The texture signature string. */
    public final String signature;

    /** The timestamp. */
    public final long timestamp;
    
    /** Create a player skin profile.
      * @param texture The value.
      * @param signature The signature.
      * @param timestamp The timestamp. */
    public SkinProfile(final String texture,
                       final String signature,
                       final long timestamp)
    {
        this.value = texture;
        this.signature = signature;
        this.timestamp = timestamp;
    }
    
    /** Create a player skin profile.
      * @param profile A player skin profile. */
    public SkinProfile(final Store profile)
    {
        this(profile.value, profile.signature, profile.timestamp);
    }
    
    /** Create a player skin profile.
      * @param in The stream to get data from.
      * @throws IOException When the stream throws it. */
    public SkinProfile(final BytableInputStream in) throws IOException
    {
        // The version is read only to move past it. It is not checked, so every stored record is
        // read with the layout below.
        @SuppressWarnings("unused")
        final int version = in.readInt();
        
        // The read order must match write(): int version, UTF value, UTF signature, long
        // timestamp. Any change here must be made in both places.
        this.value = in.readUTF();
        this.signature = in.readUTF();
        this.timestamp = in.readLong();
    }
    
    /** Write this class to a data output stream.
      * @param out The stream to write to.
      * @throws IOException When the stream throws it. */
    private void write(final BytableOutputStream out) throws IOException
    {
        // Always writes the current version first, ahead of the same field order the stream
        // constructor reads.
        out.writeInt(version);
        
        out.writeUTF(this.value);
        out.writeUTF(this.signature);
        out.writeLong(this.timestamp);
    }
    
    /**
     * Only value and signature are compared. The timestamp is ignored, so a refetched profile with
     * the same texture equals the cached one. Both fields must be non-null, or this throws.
     */
    @Override
    public boolean equals(final Object object)
    {
        if (object == null)
        {
            return false;
        }
        if (!(object instanceof SkinProfile))
        {
            return false;
        }
        
        if (!this.value.equals(((SkinProfile) object).value))
        {
            return false;
        }
        if (!this.signature.equals(((SkinProfile) object).signature))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        return 31 * this.value.hashCode() + this.signature.hashCode();
    }
}
