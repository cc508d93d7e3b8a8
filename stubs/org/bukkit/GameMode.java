// Stand-in for Bukkit's org.bukkit.GameMode (the server is not served by any registry).
package org.bukkit;

public enum GameMode {
    CREATIVE, SURVIVAL, SPECTATOR
}
