/*
 * Mirrors Bukkit's two Potion.Tier values so each constant exposes its matching tier.
 */
package com.norsato.api.v4.bukkit.utilities.item;

import org.bukkit.potion.Potion;

public enum PotionTier {

    ONE(Potion.Tier.ONE), TWO(Potion.Tier.TWO);

    public final Potion.Tier tier;

    PotionTier(Potion.Tier tier)
    {
        this.tier = tier;
    }
}
