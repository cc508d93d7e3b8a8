// Stand-in for Bukkit's org.bukkit.entity.Entity (the server is not served by any registry).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    int getEntityId();

    UUID getUniqueId();

    Location getLocation();

    World getWorld();
}
