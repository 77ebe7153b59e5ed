/*
 * Stores the plugin's data folder and builds an API around itself; that API is not kept here.
 */
package com.norsato.api.v4.java;

import com.norsato.api.v4.jPlugin;

import java.io.File;

public class JavaAPI implements jPlugin
{
    private final File dataFolder;

    public JavaAPI(File dataFolder)
    {
        this.dataFolder = dataFolder;

        new API(this);
    }

    public final File getDataFolder()
    {
        return dataFolder;
    }
}
