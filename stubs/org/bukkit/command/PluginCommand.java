// Stand-in for Bukkit's org.bukkit.command.PluginCommand (the server is not served by any registry).
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;

    // Public here (protected in Bukkit): CraftServer creates the commands listed in plugin.yml.
    public PluginCommand(Plugin owner) {
        this.owningPlugin = owner;
        this.executor = owner;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // A disabled plug-in gives false here; Bukkit throws CommandException instead.
        return owningPlugin.isEnabled() && executor.onCommand(sender, this, commandLabel, args);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor == null ? owningPlugin : executor;
    }

    public Plugin getPlugin() {
        return owningPlugin;
    }
}
