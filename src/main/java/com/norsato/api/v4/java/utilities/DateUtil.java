/*
 * Final wrapper that binds jDateUtil to this package's API through its constructor.
 */
package com.norsato.api.v4.java.utilities;

import com.norsato.api.v4.java.API;
import com.norsato.api.v4.utilities.jDateUtil;

public final class DateUtil extends jDateUtil
{
    public DateUtil(API api)
    {
        super(api);
    }
}
