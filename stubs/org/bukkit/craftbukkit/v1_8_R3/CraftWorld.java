// Stand-in for CraftBukkit's CraftWorld: a set of loaded chunks (the spawn chunks from the start) and a border.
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
        private volatile double size = 6.0E7, centerX, centerZ;

        @Override
        public double getSize() {
            return size;
        }

        @Override
        public void setSize(double newSize) {
            size = newSize;
        }

        @Override
        public Location getCenter() {
            return new Location(CraftWorld.this, centerX, 0, centerZ);
        }

        @Override
        public void setCenter(double x, double z) {
            centerX = x;
            centerZ = z;
        }

        @Override
        public void setCenter(Location location) {
            setCenter(location.getX(), location.getZ());
        }
    };

    // Chunks -8..8 on both axes around the spawn at 0,0 start loaded.
    public CraftWorld(String name) {
        this.name = name;
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) loadChunk(x, z);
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

    @Override
    public void loadChunk(int x, int z) {
        loadedChunks.add(key(x, z));
    }

    @Override
    public boolean unloadChunk(int x, int z) {
        return loadedChunks.remove(key(x, z));
    }
}
