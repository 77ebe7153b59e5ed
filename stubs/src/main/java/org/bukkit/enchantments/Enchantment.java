/*
 * Registers the 1.8 enchantments by id with fixed names when the class loads. In Bukkit, by
 * contrast, the constants are wrappers that resolve once the server calls registerEnchantment, and
 * Enchantment also offers level ranges, item targets and getByName, none of which exist here.
 */
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Bukkit's Enchantment: the 1.8 enchantments by id and name; two with the same id are equal. */
public class Enchantment {

    private static final Map<Integer, Enchantment> byId = new LinkedHashMap<Integer, Enchantment>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = add(0, "PROTECTION_ENVIRONMENTAL");
    public static final Enchantment PROTECTION_FIRE = add(1, "PROTECTION_FIRE");
    public static final Enchantment PROTECTION_FALL = add(2, "PROTECTION_FALL");
    public static final Enchantment PROTECTION_EXPLOSIONS = add(3, "PROTECTION_EXPLOSIONS");
    public static final Enchantment PROTECTION_PROJECTILE = add(4, "PROTECTION_PROJECTILE");
    public static final Enchantment OXYGEN = add(5, "OXYGEN");
    public static final Enchantment WATER_WORKER = add(6, "WATER_WORKER");
    public static final Enchantment THORNS = add(7, "THORNS");
    public static final Enchantment DEPTH_STRIDER = add(8, "DEPTH_STRIDER");
    public static final Enchantment DAMAGE_ALL = add(16, "DAMAGE_ALL");
    public static final Enchantment DAMAGE_UNDEAD = add(17, "DAMAGE_UNDEAD");
    public static final Enchantment DAMAGE_ARTHROPODS = add(18, "DAMAGE_ARTHROPODS");
    public static final Enchantment KNOCKBACK = add(19, "KNOCKBACK");
    public static final Enchantment FIRE_ASPECT = add(20, "FIRE_ASPECT");
    public static final Enchantment LOOT_BONUS_MOBS = add(21, "LOOT_BONUS_MOBS");
    public static final Enchantment DIG_SPEED = add(32, "DIG_SPEED");
    public static final Enchantment SILK_TOUCH = add(33, "SILK_TOUCH");
    public static final Enchantment DURABILITY = add(34, "DURABILITY");
    public static final Enchantment LOOT_BONUS_BLOCKS = add(35, "LOOT_BONUS_BLOCKS");
    public static final Enchantment ARROW_DAMAGE = add(48, "ARROW_DAMAGE");
    public static final Enchantment ARROW_KNOCKBACK = add(49, "ARROW_KNOCKBACK");
    public static final Enchantment ARROW_FIRE = add(50, "ARROW_FIRE");
    public static final Enchantment ARROW_INFINITE = add(51, "ARROW_INFINITE");
    public static final Enchantment LUCK = add(61, "LUCK");
    public static final Enchantment LURE = add(62, "LURE");

    private final int id;
    private final String name;

    Enchantment(int id, String name) {
        this.id = id;
        this.name = name;
    }

    private static Enchantment add(int id, String name) {
        Enchantment e = new Enchantment(id, name);
        byId.put(id, e);
        return e;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static Enchantment getById(int id) {
        return byId.get(id);
    }

    public static Enchantment[] values() {
        return byId.values().toArray(new Enchantment[byId.size()]);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Enchantment && ((Enchantment) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "Enchantment[" + id + ", " + name + "]";
    }
}
