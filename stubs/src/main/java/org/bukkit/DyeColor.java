package org.bukkit;

/** Stand-in for Bukkit's DyeColor: the sixteen dye colours. */
public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK
}
