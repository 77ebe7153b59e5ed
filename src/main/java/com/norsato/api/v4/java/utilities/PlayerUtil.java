/*
 * Final wrapper that binds jPlayerUtil to this package's API through its constructor.
 */
package com.norsato.api.v4.java.utilities;

import com.norsato.api.v4.java.API;
import com.norsato.api.v4.utilities.jPlayerUtil;

public final class PlayerUtil extends jPlayerUtil
{
    public PlayerUtil(API api)
    {
        super(api);
    }
}
