// Stand-in for Bukkit 1.8.8's org.bukkit.enchantments.Enchantment (only DURABILITY, its 1.8 id).
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
    private static final Map<Integer, Enchantment> BY_ID = new HashMap<>();

    public static final Enchantment DURABILITY = new Enchantment(34, "DURABILITY", 3);

    private final int id;
    private final String name;
    private final int maxLevel;

    private Enchantment(int id, String name, int maxLevel) {
        this.id = id;
        this.name = name;
        this.maxLevel = maxLevel;
        BY_ID.put(id, this);
    }

    public int getId() {
        return id;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    /**
     * Any id but 34 gives null here; Bukkit resolves every vanilla enchantment id.
     */
    public static Enchantment getById(int id) {
        return BY_ID.get(id);
    }

    @Override
    public String toString() {
        return "Enchantment[" + id + ", " + name + "]";
    }
}
