// Stand-in for the game server's item metas.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.block.banner.Pattern;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Stand-in for the game server's item metas: display name, lore and enchantments, plus the leather
 * colour (Leather) or the banner base colour and patterns (Banner). Equal when of the same kind and content.
 */
public class CraftMetaItem implements ItemMeta {

    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<String>(lore);
    }

    /** Null or an empty list removes the lore. */
    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<String>(lore);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return Collections.unmodifiableMap(new LinkedHashMap<Enchantment, Integer>(enchants));
    }

    /** Any level is taken (levels are not checked here). */
    @Override
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        Enchantment known = Enchantment.getById(enchantment.getId());
        // The ignoreLevelRestriction flag is ignored here, whereas CraftBukkit refuses a level
        // outside the enchantment's start-to-max range unless the flag is set, and then returns
        // false.
        return !Integer.valueOf(level).equals(enchants.put(known != null ? known : enchantment, level));
    }

    @Override
    public boolean removeEnchant(Enchantment enchantment) {
        return enchants.remove(enchantment) != null;
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem copy = (CraftMetaItem) super.clone();
            copy.lore = getLore();
            copy.enchants = new LinkedHashMap<Enchantment, Integer>(enchants);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        CraftMetaItem m = (CraftMetaItem) o;
        return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && enchants.equals(m.enchants);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchants);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + displayName + ", lore=" + lore + ", enchants=" + enchants + "}";
    }

    /** Meta of the four leather armour pieces. */
    public static final class Leather extends CraftMetaItem implements LeatherArmorMeta {

        /** The colour of undyed leather. */
        public static final Color DEFAULT = Color.fromRGB(0xA0, 0x65, 0x40);

        private Color color = DEFAULT;

        @Override
        public Color getColor() {
            return color;
        }

        @Override
        public void setColor(Color color) {
            this.color = color == null ? DEFAULT : color;
        }

        @Override
        public Leather clone() {
            return (Leather) super.clone();
        }

        @Override
        public boolean equals(Object o) {
            return super.equals(o) && color.equals(((Leather) o).color);
        }

        @Override
        public int hashCode() {
            return super.hashCode() * 31 + color.hashCode();
        }

        @Override
        public String toString() {
            return super.toString() + color;
        }
    }

    /** Meta of banners. */
    public static final class Banner extends CraftMetaItem implements BannerMeta {

        private DyeColor base;
        private List<Pattern> patterns = new ArrayList<Pattern>();

        @Override
        public DyeColor getBaseColor() {
            return base;
        }

        @Override
        public void setBaseColor(DyeColor color) {
            this.base = color;
        }

        @Override
        public List<Pattern> getPatterns() {
            return new ArrayList<Pattern>(patterns);
        }

        @Override
        public void addPattern(Pattern pattern) {
            patterns.add(pattern);
        }

        @Override
        public Banner clone() {
            Banner copy = (Banner) super.clone();
            copy.patterns = getPatterns();
            return copy;
        }

        @Override
        public boolean equals(Object o) {
            return super.equals(o) && base == ((Banner) o).base && patterns.equals(((Banner) o).patterns);
        }

        @Override
        public int hashCode() {
            return super.hashCode() * 31 + patterns.hashCode();
        }

        @Override
        public String toString() {
            return super.toString() + base + patterns;
        }
    }
}
