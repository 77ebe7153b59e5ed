package org.bukkit.potion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's Potion: type, tier, splash and extended, written to a potion item as its 1.8 data value. */
public class Potion {

    public enum Tier {
        ONE, TWO
    }

    private final PotionType type;
    private final Tier tier;
    private final boolean splash, extended;

    public Potion(PotionType type, Tier tier) {
        this(type, tier, false, false);
    }

    public Potion(PotionType type, Tier tier, boolean splash) {
        this(type, tier, splash, false);
    }

    public Potion(PotionType type, Tier tier, boolean splash, boolean extended) {
        this.type = type;
        this.tier = tier;
        this.splash = splash;
        this.extended = extended;
    }

    /** Sets the item's data value; the item must be a POTION. */
    public void apply(ItemStack item) {
        if (item.getType() != Material.POTION) {
            throw new IllegalArgumentException("Not a potion: " + item.getType());
        }
        item.setDurability(toDamageValue());
    }

    /** Effect in bits 0-3, tier II bit 5, extended bit 6, then drinkable (bit 13) or splash (bit 14); water is 0. */
    public short toDamageValue() {
        if (type == PotionType.WATER) {
            return 0;
        }
        int value = type.getDamageValue();
        if (tier == Tier.TWO) {
            value |= 1 << 5;
        }
        if (extended) {
            value |= 1 << 6;
        }
        value |= splash ? 1 << 14 : 1 << 13;
        return (short) value;
    }
}
