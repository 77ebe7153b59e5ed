package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

/** Stand-in for Bukkit's ItemMeta: display name, lore and enchantments of an item. */
public interface ItemMeta extends Cloneable {

    boolean hasDisplayName();

    String getDisplayName();

    void setDisplayName(String name);

    boolean hasLore();

    List<String> getLore();

    void setLore(List<String> lore);

    Map<Enchantment, Integer> getEnchants();

    /** Adds or replaces the enchantment; returns true if the meta changed. */
    boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);

    boolean removeEnchant(Enchantment enchantment);

    ItemMeta clone();
}
