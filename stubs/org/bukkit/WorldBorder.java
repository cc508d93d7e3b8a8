// Stand-in for Bukkit's org.bukkit.WorldBorder (the server is not served by any registry).
package org.bukkit;

public interface WorldBorder {
    double getSize();

    void setSize(double newSize);

    Location getCenter();
}
