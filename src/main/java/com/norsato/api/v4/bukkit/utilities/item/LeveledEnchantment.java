/*
 * Pairs an enchantment, kept as its numeric id, with a level, and applies, checks or removes that
 * pairing on item stacks, rebuilding an EnchantmentWrapper from the id when needed.
 */
package com.norsato.api.v4.bukkit.utilities.item;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LeveledEnchantment {

	private int enchantment;
	private int level;

	public LeveledEnchantment(Enchantment enchantment, int level) {
		this.enchantment  = enchantment.getId();
		this.level = level;
	}

	public LeveledEnchantment(Enchantment enchantment) {
		this(enchantment, 0);
	}

	@SuppressWarnings("deprecation")
	public ItemStack apply(ItemStack item) {
		if (item == null)
			return null;
		ItemMeta meta = item.getItemMeta();
		// The true flag lets levels outside the enchantment's normal range be stored; the meta
		// must be set back because getItemMeta returns a copy.
		meta.addEnchant(new EnchantmentWrapper(enchantment), level, true);
		item.setItemMeta(meta);
		return item;
	}

	public boolean isAppliedTo(ItemStack item) {
		if (item == null)
			return false;
		Map<Enchantment, Integer> enchantments = item.getEnchantments();
		// Matches both id and exact level, so an item holding the same enchantment at level 3
		// gives false when this object holds level 2.
		for (Enchantment enchantment : enchantments.keySet())
			if (enchantment.getId() == this.enchantment)
				if (enchantments.get(enchantment) == level)
					return true;
		return false;
	}

	public ItemStack removeFrom(ItemStack item) {
		if (item == null)
			return null;
		// Removes the enchantment whatever level the item has.
		item.removeEnchantment(Enchantment.getById(enchantment));
		return item;
	}

	@SuppressWarnings("deprecation")
	public Enchantment getEnchantment() {
		return new EnchantmentWrapper(enchantment);
	}

	public void setEnchantment(Enchantment enchantment) {
		this.enchantment = enchantment.getId();
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

}
