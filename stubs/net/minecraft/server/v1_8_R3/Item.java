// Stand-in for NMS 1.8's Item: one instance per numeric id (1 to 2267, the 1.8 range; gaps not modelled).
package net.minecraft.server.v1_8_R3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Item {
    private static final Map<Integer, Item> REGISTRY = new ConcurrentHashMap<>();
    private final int id;

    private Item(int id) {
        this.id = id;
    }

    public static Item getById(int id) {
        return id < 1 || id > 2267 ? null : REGISTRY.computeIfAbsent(id, Item::new);
    }

    public static int getId(Item item) {
        return item == null ? 0 : item.id;
    }

    @Override
    public String toString() {
        return "item." + id;
    }
}
