package org.bukkit;

/** Stand-in for Bukkit's Material: the item and block types the project and its tests use, with their 1.8 ids. */
public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAND(12), GRAVEL(13), LOG(17), GLASS(20),
    WOOL(35), GOLD_BLOCK(41), IRON_BLOCK(42), TNT(46), DIAMOND_BLOCK(57),
    APPLE(260), BOW(261), ARROW(262), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267),
    WOOD_SWORD(268), DIAMOND_SWORD(276), STICK(280), BREAD(297),
    LEATHER_HELMET(298), LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300), LEATHER_BOOTS(301),
    PAPER(339), BOOK(340), COMPASS(345), INK_SACK(351), POTION(373), SKULL_ITEM(397), BANNER(425);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The material with this id, or null. */
    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /** The material with exactly this name, or null. */
    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }
}
