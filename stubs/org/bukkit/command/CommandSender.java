// Stand-in for Bukkit's org.bukkit.command.CommandSender, with Permissible's hasPermission (the server is not served by any registry).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
