// Stand-in for Spigot's org.spigotmc.SpigotConfig (the server is not served by any registry).
package org.spigotmc;

public class SpigotConfig {
    /**
     * Never read from spigot.yml here.
     */
    public static String unknownCommandMessage = "Unknown command. Type \"/help\" for help.";
}
