/*
 * Final wrapper that binds jStringUtil to this package's API through its constructor.
 */
package com.norsato.api.v4.java.utilities;

import com.norsato.api.v4.java.API;
import com.norsato.api.v4.utilities.jStringUtil;

public final class StringUtil extends jStringUtil
{
    public StringUtil(API api)
    {
        super(api);
    }
}
