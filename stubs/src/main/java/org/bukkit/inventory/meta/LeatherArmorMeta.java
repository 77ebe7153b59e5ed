package org.bukkit.inventory.meta;

import org.bukkit.Color;

/** Stand-in for Bukkit's LeatherArmorMeta: the colour of leather armour. */
public interface LeatherArmorMeta extends ItemMeta {

    Color getColor();

    /** Null sets the default leather colour. */
    void setColor(Color color);
}
