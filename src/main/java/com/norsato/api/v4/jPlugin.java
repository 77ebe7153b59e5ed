package com.norsato.api.v4;

import java.io.File;

/**
 * <b> jPlugin. </b>
 * <br><br>
 * An interface that JavaPlugin subclasses can implement to fit inside jAPI.
 */
public interface jPlugin {

    /** @return File - the data folder of given plugin. */
    public File getDataFolder();

}
