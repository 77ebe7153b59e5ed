/*
 * Final wrapper that binds jNumberUtil to this package's API through its constructor.
 */
package com.norsato.api.v4.java.utilities;

import com.norsato.api.v4.java.API;
import com.norsato.api.v4.utilities.jNumberUtil;

public final class NumberUtil extends jNumberUtil
{
    public NumberUtil(API api)
    {
        super(api);
    }
}
