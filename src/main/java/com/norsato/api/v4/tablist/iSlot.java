/*
 * Read side of a tab list slot plus two dirty flags, one for text, ping and fade and one for the
 * skin, which jProxyTab clears.
 */
package com.norsato.api.v4.tablist;

import com.norsato.api.v4.utilities.player.SkinProfile;

public interface iSlot {
    public String getInput();

    public SkinProfile getTexture();

    public int getPing();

    public boolean getFade();

    public boolean upd_requested();

    public void upd_requested_set(boolean value);

    public boolean upd_requested_texture();

    public void upd_requested_texture_set(boolean value);
}
