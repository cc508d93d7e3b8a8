// Stand-in for Bukkit 1.8.8's org.bukkit.Material (only some constants, with their 1.8 ids).
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), BEDROCK(7), CACTUS(81), BARRIER(166), FEATHER(288), BOOK(340), BOOK_AND_QUILL(386),
    WRITTEN_BOOK(387), SKULL_ITEM(397), NETHER_STAR(399);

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
