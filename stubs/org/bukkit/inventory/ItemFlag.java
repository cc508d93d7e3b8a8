// Stand-in for Bukkit 1.8.8's org.bukkit.inventory.ItemFlag (bit i of the HideFlags tag is ordinal i).
package org.bukkit.inventory;

public enum ItemFlag {
    /**
     * Bukkit also defines four more flags.
     */
    HIDE_ENCHANTS, HIDE_ATTRIBUTES
}
