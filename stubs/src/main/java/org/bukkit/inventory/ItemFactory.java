package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for Bukkit's ItemFactory: makes item metas and compares them by content. */
public interface ItemFactory {

    /** A new empty meta of the kind the material takes, or null for AIR. */
    ItemMeta getItemMeta(Material material);

    /** True when both metas hold the same content (two nulls are equal). */
    boolean equals(ItemMeta meta1, ItemMeta meta2);
}
