package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for the game server's item factory: the meta kind of each material, and metas compared by content. */
public final class CraftItemFactory implements ItemFactory {

    @Override
    public ItemMeta getItemMeta(Material material) {
        switch (material) {
            case AIR:
                return null;
            case LEATHER_HELMET:
            case LEATHER_CHESTPLATE:
            case LEATHER_LEGGINGS:
            case LEATHER_BOOTS:
                return new CraftMetaItem.Leather();
            case BANNER:
                return new CraftMetaItem.Banner();
            default:
                return new CraftMetaItem();
        }
    }

    @Override
    public boolean equals(ItemMeta meta1, ItemMeta meta2) {
        return meta1 == null ? meta2 == null : meta1.equals(meta2);
    }
}
