// Stand-in for Bukkit 1.8.8's org.bukkit.Material (only some constants, with their 1.8 ids).
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), BEDROCK(7), SAND(12), LOG(17),
    GLASS(20), WOOL(35), TNT(46), CHEST(54), SIGN_POST(63), WALL_SIGN(68), CACTUS(81), BARRIER(166),
    DIAMOND(264), DIAMOND_SWORD(276), FEATHER(288), SIGN(323), BOOK(340), BOOK_AND_QUILL(386),
    WRITTEN_BOOK(387), SKULL_ITEM(397), NETHER_STAR(399), ENCHANTED_BOOK(403);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) if (m.id == id) return m;
        return null;
    }
}
