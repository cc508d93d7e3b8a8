// Stand-in for NMS 1.8's MinecraftKey, a namespaced key ("minecraft:stone").
package net.minecraft.server.v1_8_R3;

public class MinecraftKey {
    private final String a;
    private final String b;

    public MinecraftKey(String key) {
        int i = key.indexOf(':');
        a = i < 0 ? "minecraft" : key.substring(0, i);
        b = key.substring(i + 1);
    }

    @Override
    public String toString() {
        return a + ":" + b;
    }
}
