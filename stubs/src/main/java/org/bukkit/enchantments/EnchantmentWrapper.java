package org.bukkit.enchantments;

/** Stand-in for Bukkit's EnchantmentWrapper: an enchantment named by its id, equal to the registered one. */
public class EnchantmentWrapper extends Enchantment {

    public EnchantmentWrapper(int id) {
        super(id, getById(id) == null ? null : getById(id).getName());
    }
}
