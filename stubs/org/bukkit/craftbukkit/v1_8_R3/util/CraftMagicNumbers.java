// Stand-in for CraftBukkit 1.8.8's CraftMagicNumbers (numeric id lookups).
package org.bukkit.craftbukkit.v1_8_R3.util;

import net.minecraft.server.v1_8_R3.Item;

public final class CraftMagicNumbers {
    private CraftMagicNumbers() {
    }

    public static int getId(Item item) {
        return Item.getId(item);
    }
}
