/*
 * Final wrapper that binds jWebUtil to this package's API through its constructor.
 */
package com.norsato.api.v4.java.utilities;

import com.norsato.api.v4.java.API;
import com.norsato.api.v4.utilities.jWebUtil;

public final class WebUtil extends jWebUtil
{
    public WebUtil(API api)
    {
        super(api);
    }
}
