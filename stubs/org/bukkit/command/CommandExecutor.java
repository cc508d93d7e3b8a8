// Stand-in for Bukkit's org.bukkit.command.CommandExecutor (the server is not served by any registry).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
