// Stand-in for Bukkit's org.bukkit.entity.Player (the server is not served by any registry).
package org.bukkit.entity;

public interface Player extends HumanEntity {
    boolean isOnline();

    void kickPlayer(String message);

    void updateInventory();

    boolean isFlying();

    float getFlySpeed();

    float getWalkSpeed();
}
