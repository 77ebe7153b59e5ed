/*
 * Final wrapper that binds jReflectionUtil to this package's API through its constructor.
 */
package com.norsato.api.v4.java.utilities;

import com.norsato.api.v4.java.API;
import com.norsato.api.v4.utilities.jReflectionUtil;

public final class ReflectionUtil extends jReflectionUtil
{
    public ReflectionUtil(API api)
    {
        super(api);
    }
}
