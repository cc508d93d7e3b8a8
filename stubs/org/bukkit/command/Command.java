// Stand-in for Bukkit's org.bukkit.command.Command (the server is not served by any registry).
package org.bukkit.command;

public abstract class Command {
    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
