// Stand-in for Bukkit's org.bukkit.Location, read-only here (the server is not served by any registry).
package org.bukkit;

public class Location {
    private final World world;
    private final double x, z;

    /**
     * y is dropped, unlike in Bukkit, where Location keeps y and returns it from getY.
     */
    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }
}
