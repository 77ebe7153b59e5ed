/*
 * Builds, compares and edits Bukkit item stacks, and parses a space-separated item code into a
 * stack. The constructor loads an alias table from the items.csv resource. parseItemCode consults
 * that table after trying a numeric id. It then collects name, lore, colour and enchantment
 * options and builds the stack through create, recolourLeather and enchant. The editing methods
 * change the given stack's meta and return that same stack, so calls can be chained.
 */
package com.norsato.api.v4.bukkit.utilities;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.bukkit.utilities.item.LeveledEnchantment;
import com.norsato.api.v4.bukkit.utilities.item.PotionTier;
import com.norsato.api.v4.utilities.aUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.banner.Pattern;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.material.MaterialData;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionType;

public final class ItemUtil extends aUtil {
	
	/**
	 * Maps a lower-cased alias to {numeric id, data value}, parsed from columns two and three of
	 * items.csv; a later line with the same alias overwrites an earlier one.
	 */
	private final Map<String, int[]> itemnames = new HashMap<String, int[]>();
	
	public ItemUtil(API api) {
		super(api);
		BufferedReader reader = null;
		try {
			// If items.csv is absent the stream is null and building the reader fails; the outer
			// catch logs it and the table stays empty.
			reader = new BufferedReader(new InputStreamReader(ItemUtil.class.getClassLoader().getResourceAsStream("items.csv")));
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines starting with # are comment lines.
				if (line.startsWith("#")) {
					continue;
				}
				// For example, a line "name,1,0" maps "name" to {1, 0}; any extra columns are
				// ignored.
				String[] data = line.split(",");
				try { // Lines without a valid name, id and data value are skipped
					itemnames.put(data[0].toLowerCase(), new int[] {
							Integer.parseInt(data[1]), Integer.parseInt(data[2])
					});
				} catch (Exception e) {}
			}
		} catch (Exception e) {
			API.console.debug(e);
		} finally {
			// Closing in finally runs even when reading fails part-way, and entries read before
			// the failure stay in the table.
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {}
			}
		}
	}
	
	/**
	 * Two nulls match and one null does not. Otherwise the stacks must share type and data byte,
	 * and their metas are compared by the server's item factory. Amounts are never compared, so a
	 * stack of 1 and one of 64 of the same item match.
	 */
	public boolean compare(ItemStack item1, ItemStack item2) {
		if (item1 == null) {
			if (item2 == null) {
				return true;
			} else {
				return false;
			}
		} else if (item2 == null) {
			return false;
		}
		if (item1.getType() != item2.getType()) {
			return false;
		}
		if (item1.getData().getData() != item2.getData().getData()) {
			return false;
		}
		ItemMeta meta1 = item1.getItemMeta(), meta2 = item2.getItemMeta();
		// Both metas absent counts as equal, since type and data already matched.
		if (meta1 == null) {
			if (meta2 == null) {
				return true;
			} else {
				return false;
			}
		} else if (meta2 == null) {
			return false;
		}
		return Bukkit.getItemFactory().equals(meta1, meta2);
	}
	
	/**
	 * The full form that every shorter overload delegates to. A null material gives null.
	 */
	@SuppressWarnings("deprecation")
	public ItemStack create(Material material, int amount, byte data, String displayname, String[] lore) {
		if (material == null) {
			return null;
		} else if (material == Material.AIR) {
			return new ItemStack(material);
		}
		// MaterialData carries the data byte, and toItemStack applies the count.
		ItemStack item = new MaterialData(material, data).toItemStack(amount);
		ItemMeta meta = item.getItemMeta();
		if (displayname != null) {
			meta.setDisplayName(displayname);
		}
		// An empty lore array is treated like null and sets no lore.
		if (lore != null && lore.length != 0) {
			meta.setLore(Arrays.asList(lore));
		}
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * The shorter overloads fill what they omit with defaults: amount 1, data 0, no name and no
	 * lore.
	 */
	public ItemStack create(Material material, int amount, byte data, String displayname) {
		return create(material, amount, data, displayname, null);
	}
	
	public ItemStack create(Material material, int amount, byte data, String[] lore) {
		return create(material, amount, data, null, lore);
	}
	
	public ItemStack create(Material material, int amount, String displayname, String[] lore) {
		return create(material, amount, (byte) 0, displayname, lore);
	}
	
	public ItemStack create(Material material, byte data, String displayname, String[] lore) {
		return create(material, 1, data, displayname, lore);
	}
	
	public ItemStack create(Material material, int amount, byte data) {
		return create(material, amount, data, null, null);
	}
	
	public ItemStack create(Material material, int amount, String displayname) {
		return create(material, amount, (byte) 0, displayname, null);
	}
	
	public ItemStack create(Material material, int amount, String[] lore) {
		return create(material, amount, (byte) 0, null, lore);
	}
	
	public ItemStack create(Material material, byte data, String displayname) {
		return create(material, 1, data, displayname, null);
	}
	
	public ItemStack create(Material material, byte data, String[] lore) {
		return create(material, 1, data, null, lore);
	}
	
	public ItemStack create(Material material, String displayname, String[] lore) {
		return create(material, 1, (byte) 0, displayname, lore);
	}
	
	public ItemStack create(Material material, int amount) {
		return create(material, amount, (byte) 0, null, null);
	}
	
	public ItemStack create(Material material, byte data) {
		return create(material, 1, data, null, null);
	}
	
	public ItemStack create(Material material, String displayname) {
		return create(material, 1, (byte) 0, displayname, null);
	}
	
	public ItemStack create(Material material, String[] lore) {
		return create(material, 1, (byte) 0, null, lore);
	}
	
	public ItemStack create(Material material) {
		return create(material, 1, (byte) 0, null, null);
	}
	
	/**
	 * Applies each enchantment in the given order to the same stack; with none given, the stack
	 * comes back unchanged.
	 */
	public ItemStack enchant(ItemStack item, LeveledEnchantment... enchantments) {
		for (LeveledEnchantment enchantment : enchantments) {
			enchantment.apply(item);
		}
		return item;
	}
	
	/**
	 * Each potion overload builds a Potion from the type and the tier's tier value and applies it
	 * to the stack. The shorter forms leave splash and extended to the shorter Potion
	 * constructors.
	 */
	public ItemStack potion(ItemStack item, PotionType type, PotionTier tier, boolean splash, boolean extended) {
		new Potion(type, tier.tier, splash, extended).apply(item);
		return item;
	}
	
	public ItemStack potion(ItemStack item, PotionType type, PotionTier tier, boolean splash) {
		new Potion(type, tier.tier, splash).apply(item);
		return item;
	}
	
	public ItemStack potion(ItemStack item, PotionType type, PotionTier tier) {
		new Potion(type, tier.tier).apply(item);
		return item;
	}
	
	/**
	 * A stack whose meta is not leather armour meta fails the cast; the ClassCastException is
	 * caught and the stack is returned unchanged.
	 */
	public ItemStack recolourLeather(ItemStack item, Color color) {
		try {
			LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
			meta.setColor(color);
			item.setItemMeta(meta);
		} catch (ClassCastException e) {}
		return item;
	}
	
	public ItemStack recolourLeather(ItemStack item, int r, int g, int b) {
		return recolourLeather(item, Color.fromRGB(r, g, b));
	}
	
	public ItemStack recolourLeather(ItemStack item, float r, float g, float b) {
		// Each float channel is scaled by 255 and truncated, so 0..1 maps onto 0..255; for
		// example, 0.5 gives 127.
		return recolourLeather(item, Float.valueOf(r * 255.0F).intValue(), Float.valueOf(g * 255.0F).intValue(), Float.valueOf(b * 255.0F).intValue());
	}
	
	public ItemStack rename(ItemStack item, String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * Replaces the whole lore with the given lines; called with no lines, it sets an empty lore.
	 */
	public ItemStack setLore(ItemStack item, String... lore) {
		ItemMeta meta = item.getItemMeta();
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		return item;
	}
	
	@SuppressWarnings("deprecation")
	public ItemStack setBannerMeta(ItemStack item, DyeColor basecolour, Pattern... patterns) {
		// Stacks without banner meta are returned unchanged. A null base colour keeps the current
		// one, and patterns are added after any the banner already has.
		BannerMeta meta = item.getItemMeta() instanceof BannerMeta ? (BannerMeta) item.getItemMeta() : null;
		if (meta == null) {
			return item;
		}
		if (basecolour != null) { meta.setBaseColor(basecolour); }
		for (int i = 0; i < patterns.length; i++) {
			meta.addPattern(patterns[i]);
		}
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * Parses codes like "stone:1 5 name:Big_Rock lore:a|b". The first token gives the material and
	 * an optional data value, the second gives the amount, and each later key:value token gives an
	 * option. Returns null when the material cannot be resolved.
	 */
	@SuppressWarnings("deprecation")
	public ItemStack parseItemCode(String string) {
		String[] data = string.split(" ");
		Integer type_id = null;
		int[] type_name = null;
		Material type = null;
		Byte type_data = null;
		String[] cur = data[0].split(":");
		// The material token is tried as a numeric id, then as an items.csv alias, then as an
		// upper-cased Material name.
		if ((type_id = API.numberUtil.toInt(cur[0])) != null) {
			type = Material.getMaterial(type_id);
		} else if ((type_name = itemnames.get(cur[0].toLowerCase())) != null) {
			type = Material.getMaterial(type_name[0]);
		} else {
			type = Material.getMaterial(cur[0].toUpperCase());
		}
		if (type == null) {
			return null;
		}
		if (cur.length > 1) {
			type_data = API.numberUtil.toByte(cur[1]);
		}
		// A missing or non-numeric data part falls back to the alias's data value, or to 0 when
		// the material came from an id or an enum name.
		if (type_data == null) {
			if (type_name != null) {
				type_data = (byte) type_name[1];
			} else {
				type_data = 0;
			}
		}
		if (data.length == 1) {
			return create(type, type_data);
		}
		// A non-numeric amount becomes 1 when the stack is created.
		Integer amount = API.numberUtil.toInt(data[1]);
		if (data.length == 2) {
			return create(type, amount == null ? 1 : amount, type_data);
		}
		String displayname = null;
		String[] lore = null;
		Color colour = null;
		List<LeveledEnchantment> enchantments = new LinkedList<LeveledEnchantment>();
		// Options start at the third token. A token with no colon is skipped, and only the text up
		// to the next colon is used as the value.
		for (int a = 2; a < data.length; a++) {
			cur = data[a].split(":");
			if (cur.length == 1) {
				continue;
			}
			if (API.stringUtil.match(cur[0], "name", "display", "displayname")) {
				// Underscores become spaces before colour codes are converted, so name:Big_Rock
				// gives the display name "Big Rock".
				displayname = API.stringUtil.convertColourCodes(cur[1].replaceAll("_", " "));
			} else if (API.stringUtil.match(cur[0], "lore", "description")) {
				List<String> l = new LinkedList<String>();
				StringBuilder sb = new StringBuilder();
				// The appended | flushes the last segment, so lore:a|b_c gives two lines, "a" and
				// "b c", while a||b gives an empty middle line.
				char[] ch = (cur[1] + "|").toCharArray();
				for (int i = 0; i < ch.length; i++) {
					if (ch[i] == '|') {
						l.add(API.stringUtil.convertColourCodes(sb.toString().replaceAll("_", " ")));
						sb = new StringBuilder();
					} else {
						sb.append(ch[i]);
					}
				}
				lore = l.toArray(new String[l.size()]);
			} else if (API.stringUtil.match(cur[0], "colour", "color")) {
				cur = cur[1].split(",");
				Integer[] col;
				// Needs at least three comma-separated integers, e.g. colour:255,0,0. Extra values
				// are ignored, and a non-number among the first three drops the option.
				if (cur.length >= 3 && (col = new Integer[] {
						API.numberUtil.toInt(cur[0]), API.numberUtil.toInt(cur[1]), API.numberUtil.toInt(cur[2])
				}) != null && col[0] != null && col[1] != null && col[2] != null) {
					colour = Color.fromRGB(col[0], col[1], col[2]);
				}
			} else {
				// Any other key is matched case-insensitively against Enchantment names, and its
				// value is the level, defaulting to 1 when not a number. Keys that name no
				// enchantment are ignored.
				for (Enchantment enchantment : Enchantment.values()) {
					if (enchantment.getName().equalsIgnoreCase(cur[0])) {
						type_id = API.numberUtil.toInt(cur[1]);
						enchantments.add(new LeveledEnchantment(enchantment, type_id == null ? 1 : type_id));
						break;
					}
				}
			}
		}
		// Colour only takes effect on leather armour, since recolourLeather returns other items
		// unchanged.
		ItemStack item = create(type, amount == null ? 1 : amount, type_data, displayname, lore);
		if (colour != null) {
			item = recolourLeather(item, colour);
		}
		return enchant(item, enchantments.toArray(new LeveledEnchantment[enchantments.size()]));
	}
	
}
