/*
 * Checks ItemUtil's item codes, comparison, potion and banner data, renaming, lore and leather
 * colour. Each case builds items through the API instance and reads back type, data value, amount
 * or item meta. Item codes take an id or alias, an optional amount and key:value options. Both the
 * parsed result and the items built by hand are checked the same way.
 */
package com.norsato.api.v4.bukkit.utilities;

import static org.junit.Assert.*;

import com.norsato.api.v4.bukkit.API;
import com.norsato.api.v4.bukkit.PluginTestBase;
import com.norsato.api.v4.bukkit.utilities.item.LeveledEnchantment;
import com.norsato.api.v4.bukkit.utilities.item.PotionTier;

import java.util.Arrays;

import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.PotionType;
import org.junit.Test;

/** B9: items made, changed, compared and parsed from item codes. */
public class ItemUtilTest extends PluginTestBase {

    /**
     * The data value is read through getDurability, which is where Bukkit keeps it for these
     * items.
     */
    private static void assertItem(ItemStack item, Material type, int data, int amount) {
        assertEquals(type, item.getType());
        assertEquals(data, item.getDurability());
        assertEquals(amount, item.getAmount());
    }

    @Test
    public void parseItemCode() {
        ItemUtil items = API.itemUtil;
        // The id:data form followed by an amount: 35:14 3 gives wool with data 14 and a stack of
        // 3.
        assertItem(items.parseItemCode("35:14 3"), Material.WOOL, 14, 3);
        // An alias with no amount gives a stack of 1, and this alias resolves to the same type and
        // data as 35:14.
        assertItem(items.parseItemCode("redwool"), Material.WOOL, 14, 1);
        // The tokens after the amount show the option rules: underscores become spaces, & codes
        // become section-sign colour codes, | splits lore lines, colour takes r,g,b, and an
        // enchantment key takes its level.
        ItemStack helmet = items.parseItemCode("leather_helmet 2 name:&aRed_Hat lore:One|Two_words colour:255,0,0 damage_all:3");
        assertItem(helmet, Material.LEATHER_HELMET, 0, 2);
        LeatherArmorMeta meta = (LeatherArmorMeta) helmet.getItemMeta();
        assertEquals("§aRed Hat", meta.getDisplayName());
        assertEquals(Arrays.asList("One", "Two words"), meta.getLore());
        assertEquals(Color.fromRGB(255, 0, 0), meta.getColor());
        assertTrue(new LeveledEnchantment(Enchantment.DAMAGE_ALL, 3).isAppliedTo(helmet));
    }

    @Test
    public void compare() {
        ItemUtil items = API.itemUtil;
        // Stack size is ignored, since 1 against 5 still matches, but the data value is not, so
        // plain wool differs from red wool.
        assertTrue(items.compare(items.parseItemCode("redwool"), items.parseItemCode("35:14 5")));
        assertFalse(items.compare(items.parseItemCode("redwool"), items.parseItemCode("wool")));
        // A display name counts, so a renamed copy no longer matches.
        assertFalse(items.compare(items.parseItemCode("redwool"), items.rename(items.parseItemCode("redwool"), "Red")));
        // A null second item gives false rather than an exception.
        assertFalse(items.compare(items.parseItemCode("stone"), null));
    }

    @Test
    public void potionAndBanner() {
        ItemUtil items = API.itemUtil;
        // Worked out, 2 | 1 << 5 | 1 << 14 is 2 + 32 + 16384 = 16418.
        ItemStack potion = items.potion(items.create(Material.POTION), PotionType.SPEED, PotionTier.TWO, true);
        // Speed is effect 2, tier II sets bit 5, splash bit 14.
        assertEquals(2 | 1 << 5 | 1 << 14, potion.getDurability());
        Pattern cross = new Pattern(DyeColor.WHITE, PatternType.CROSS), border = new Pattern(DyeColor.BLACK, PatternType.BORDER);
        // Patterns keep the order given, cross first and then border, as the list equality below
        // requires.
        BannerMeta banner = (BannerMeta) items.setBannerMeta(items.create(Material.BANNER), DyeColor.RED, cross, border).getItemMeta();
        assertEquals(DyeColor.RED, banner.getBaseColor());
        assertEquals(Arrays.asList(cross, border), banner.getPatterns());
    }

    @Test
    public void renameSetLoreAndRecolour() {
        ItemUtil items = API.itemUtil;
        // rename and setLore return the item, so the calls chain, and setLore takes its lines as
        // varargs.
        ItemMeta meta = items.setLore(items.rename(items.create(Material.STONE), "Rock"), "hard", "grey").getItemMeta();
        assertEquals("Rock", meta.getDisplayName());
        assertEquals(Arrays.asList("hard", "grey"), meta.getLore());
        // Each channel is a fraction from 0 to 1 scaled by 255 and cut to an int: 0.5 gives 127.5,
        // which becomes 127.
        ItemStack boots = items.recolourLeather(items.create(Material.LEATHER_BOOTS), 1f, 0.5f, 0f);
        assertEquals(Color.fromRGB(255, 127, 0), ((LeatherArmorMeta) boots.getItemMeta()).getColor());
    }
}
