package org.bukkit.block.banner;

/** Stand-in for Bukkit's banner PatternType: a few of the banner pattern shapes. */
public enum PatternType {
    BASE, BORDER, STRIPE_TOP, STRIPE_BOTTOM, STRIPE_LEFT, STRIPE_RIGHT, STRIPE_CENTER, CROSS, CIRCLE_MIDDLE, CREEPER
}
