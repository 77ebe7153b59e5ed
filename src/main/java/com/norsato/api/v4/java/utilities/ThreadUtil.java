/*
 * Final wrapper that binds jThreadUtil to this package's API through its constructor.
 */
package com.norsato.api.v4.java.utilities;

import com.norsato.api.v4.java.API;
import com.norsato.api.v4.utilities.jThreadUtil;

public final class ThreadUtil extends jThreadUtil
{
    public ThreadUtil(API api)
    {
        super(api);
    }
}
