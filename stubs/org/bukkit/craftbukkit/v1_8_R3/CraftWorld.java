// Stand-in for CraftBukkit's CraftWorld: a set of loaded chunks (the spawn chunks) and a border centred at 0,0.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldBorder;

public class CraftWorld implements World {
    private final String name;
    private final Set<Long> loadedChunks = ConcurrentHashMap.newKeySet();
    private final WorldBorder border = new WorldBorder() {
        private volatile double size = 6.0E7;

        @Override
        public double getSize() {
            return size;
        }

        @Override
        public void setSize(double newSize) {
            // Any value is kept here; CraftBukkit clamps the size to at least 1.
            size = newSize;
        }

        @Override
        public Location getCenter() {
            return new Location(CraftWorld.this, 0, 0, 0);
        }
    };

    // Chunks -8..8 on both axes around the spawn at 0,0 are loaded.
    public CraftWorld(String name) {
        this.name = name;
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) loadedChunks.add(key(x, z));
        }
    }

    private static long key(int x, int z) {
        return (long) x << 32 | (z & 0xFFFFFFFFL);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public WorldBorder getWorldBorder() {
        return border;
    }

    @Override
    public boolean isChunkLoaded(int x, int z) {
        return loadedChunks.contains(key(x, z));
    }
}
