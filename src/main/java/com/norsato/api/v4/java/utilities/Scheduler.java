/*
 * Final wrapper that binds jScheduler to this package's API through its constructor.
 */
package com.norsato.api.v4.java.utilities;

import com.norsato.api.v4.java.API;
import com.norsato.api.v4.utilities.jScheduler;

public final class Scheduler extends jScheduler
{
    public Scheduler(API api)
    {
        super(api);
    }
}
