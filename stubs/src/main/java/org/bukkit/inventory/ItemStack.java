package org.bukkit.inventory;

import java.util.Collections;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/** Stand-in for Bukkit's ItemStack: type, amount, data value (durability) and a copy of its meta. */
public class ItemStack {

    private final Material type;
    private final int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /** The type with the low byte of the data value. */
    public MaterialData getData() {
        return new MaterialData(type, (byte) durability);
    }

    /** A copy of the meta; without one, a new empty meta of the kind this type takes (null for AIR). */
    public ItemMeta getItemMeta() {
        return meta != null ? meta.clone() : Bukkit.getItemFactory().getItemMeta(type);
    }

    /** Keeps a copy of the meta; null removes it. */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? Collections.<Enchantment, Integer>emptyMap() : meta.getEnchants();
    }

    /** Removes the enchantment at any level; returns the level it had, 0 for none. */
    public int removeEnchantment(Enchantment enchantment) {
        Integer level = getEnchantments().get(enchantment);
        if (level != null) {
            meta.removeEnchant(enchantment);
        }
        return level == null ? 0 : level;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemStack)) {
            return false;
        }
        ItemStack i = (ItemStack) o;
        return i.type == type && i.amount == amount && i.durability == durability
                && (meta == null ? i.meta == null : meta.equals(i.meta));
    }

    @Override
    public int hashCode() {
        return (String.valueOf(type).hashCode() * 31 + amount) * 31 + durability;
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + ", data " + durability + (meta == null ? "" : ", " + meta) + "}";
    }
}
