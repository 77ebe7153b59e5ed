/*
 * Unlike Bukkit's Pattern, this stub has no getPattern accessor and no serialization.
 */
package org.bukkit.block.banner;

import org.bukkit.DyeColor;

/** Stand-in for Bukkit's banner Pattern: a colour and a shape. */
public class Pattern {

    private final DyeColor color;
    private final PatternType pattern;

    public Pattern(DyeColor color, PatternType pattern) {
        this.color = color;
        this.pattern = pattern;
    }

    public DyeColor getColor() {
        return color;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Pattern && ((Pattern) o).color == color && ((Pattern) o).pattern == pattern;
    }

    @Override
    public int hashCode() {
        return 31 * String.valueOf(color).hashCode() + String.valueOf(pattern).hashCode();
    }

    @Override
    public String toString() {
        return "Pattern(" + color + "," + pattern + ")";
    }
}
