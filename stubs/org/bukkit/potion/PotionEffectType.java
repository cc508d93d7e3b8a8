// Stand-in for Bukkit's org.bukkit.potion.PotionEffectType, only SPEED (the server is not served by any registry).
package org.bukkit.potion;

public final class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType();

    private PotionEffectType() {
    }
}
