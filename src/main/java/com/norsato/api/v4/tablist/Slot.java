/*
 * Holds the state of one tab list slot (text, skin profile, ping and fade flag) and raises a dirty
 * flag whenever a setter really changes a value. Every setter ends in check, which sets
 * upd_requested for text, ping and fade changes and upd_requested_texture for skin changes;
 * jProxyTab reads these flags and clears them when it copies the slot. Setters taking a UUID or
 * name first fall back to the MHF_ArrowRight profile, then ask the player utility for the skin,
 * whose callback returns through setTexture(SkinProfile).
 */
package com.norsato.api.v4.tablist;

import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.runnable.ObjectRunnableB;
import com.norsato.api.v4.utilities.player.SkinProfile;

import java.util.UUID;

public class Slot implements iSlot {
    private String input;
    private SkinProfile texture;
    private int ping;
    private boolean fade;

    /**
     * Both flags start true in every constructor, so a new slot is written in full on the tab
     * list's next update.
     */
    private boolean upd_requested;
    private boolean upd_requested_texture;

    public Slot(String input, SkinProfile texture, int ping, boolean fade) {
        this.input = input;
        this.texture = texture;
        this.ping = ping;
        this.fade = fade;

        upd_requested = true;
        upd_requested_texture = true;
    }

    public Slot(String input, String textureOwner, int ping, boolean fade) {
        this.input = input;
        // The default profile is shown until the lookup started below calls back.
        this.texture = SkinProfile.Store.MHF_ArrowRight.toProfile();
        this.ping = ping;
        this.fade = fade;

        upd_requested = true;
        upd_requested_texture = true;
        this.textureUpdateRemote(textureOwner, -1);
    }

    public Slot(String input, UUID textureOwner, int ping, boolean fade) {
        this.input = input;
        this.texture = SkinProfile.Store.MHF_ArrowRight.toProfile();
        this.ping = ping;
        this.fade = fade;

        upd_requested = true;
        upd_requested_texture = true;
        this.textureUpdateRemote(textureOwner, -1);
    }

    @Override
    public String getInput() { return input; }

    public void setInput(String input) {
        // A null input is stored as a single space, and an equal value leaves the flags untouched.
        this.input = check(input == null ? " " : input, this.input, false);
    }

    @Override
    public SkinProfile getTexture() { return texture; }

    public void setTexture(SkinProfile texture) {
        // A null profile becomes the default arrow profile, so after this setter getTexture is not
        // null.
        this.texture = check(texture == null ? SkinProfile.Store.MHF_ArrowRight.toProfile() : texture, this.texture, true);
    }

    public void setTexture(String texture, String signature) {
        this.setTexture(new SkinProfile(texture, signature, System.currentTimeMillis()));
    }

    public void setTexture(UUID uuid, long maxtimediff) {
        // Resetting first means a null UUID, or a lookup whose callback delivers null, leaves the
        // default profile shown.
        this.setTexture((SkinProfile) null);

        if(uuid == null) {
            return;
        }

        this.textureUpdateRemote(uuid, maxtimediff);
    }

    public void setTexture(UUID uuid) {
        this.setTexture(uuid, -1);
    }

    public void setTexture(String owner, long maxtimediff) {
        this.setTexture((SkinProfile) null);

        if(owner == null || owner.isEmpty()) {
            return;
        }

        this.textureUpdateRemote(owner, maxtimediff);
    }

    public void setTexture(String owner) {
        this.setTexture(owner, -1);
    }

    /**
     * Anything that is not a UUID is cast to String, so only UUID or String arguments work here.
     */
    private final void textureUpdateRemote(Object object, long maxtimediff) {
        ObjectRunnableB<SkinProfile> callback = new ObjectRunnableB<SkinProfile>() {
            @Override
            public void run(SkinProfile profile) {
                // Goes through the null-safe setter, so a null result falls back to the default
                // and an equal one raises no flag.
                setTexture(profile);
            }
        };

        if(object instanceof UUID) {
            jAPI.instance.util_player().ud_uuidToSkinprofile((UUID) object, callback, maxtimediff);
        } else {
            jAPI.instance.util_player().ud_usernameToSkinprofile((String) object, callback, maxtimediff);
        }
    }

    @Override
    public int getPing() { return ping; }

    public void setPing(int ping) {
        // The int is boxed for check, so the comparison is by value: setPing(30) with ping at 30
        // raises no flag, while setPing(40) sets upd_requested.
        this.ping = check(ping, this.ping, false);
    }

    @Override
    public boolean getFade() { return fade; }

    public void setFade(boolean state) {
        this.fade = check(state, this.fade, false);
    }

    @Override
    public boolean upd_requested() { return upd_requested; }

    @Override
    public void upd_requested_set(boolean value) { upd_requested = value; }

    @Override
    public boolean upd_requested_texture() { return upd_requested_texture; }

    @Override
    public void upd_requested_texture_set(boolean value) { upd_requested_texture = value; }

    /**
     * Always returns newObject and only decides on the flag: null against null or equal objects
     * raise none, while null against a value, or the reverse, raises one.
     */
    private final <A> A check(A newObject, A existingObject, boolean isTexture) {
        boolean doUpdate;
        if(newObject == null) {
            doUpdate = existingObject != null;
        } else if(existingObject == null) {
            doUpdate = true;
        } else {
            doUpdate = !newObject.equals(existingObject);
        }

        if(doUpdate) {
            if(isTexture) {
                upd_requested_texture = true;
            } else {
                upd_requested = true;
            }
        }

        return newObject;
    }
}
