// Stand-in for Bukkit's org.bukkit.command.ConsoleCommandSender (the server is not served by any registry).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
