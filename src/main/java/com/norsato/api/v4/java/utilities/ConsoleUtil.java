/*
 * Final wrapper that binds jConsoleUtil to this package's API through its constructor.
 */
package com.norsato.api.v4.java.utilities;

import com.norsato.api.v4.java.API;
import com.norsato.api.v4.utilities.jConsoleUtil;

public final class ConsoleUtil extends jConsoleUtil
{
    public ConsoleUtil(API api)
    {
        super(api);
    }
}
