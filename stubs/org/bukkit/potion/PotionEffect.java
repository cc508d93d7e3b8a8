// Stand-in for Bukkit's org.bukkit.potion.PotionEffect (the server is not served by any registry).
package org.bukkit.potion;

/**
 * Type and amplifier stay null and 0 here, unlike Bukkit.
 */
public class PotionEffect {
    private PotionEffectType type;
    private int amplifier;

    public PotionEffectType getType() {
        return type;
    }

    public int getAmplifier() {
        return amplifier;
    }
}
