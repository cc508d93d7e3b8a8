// Stand-in for Bukkit's org.bukkit.World (the server is not served by any registry).
package org.bukkit;

public interface World {
    String getName();

    WorldBorder getWorldBorder();

    boolean isChunkLoaded(int x, int z);
}
