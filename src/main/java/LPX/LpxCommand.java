/*
 * Handles the lpx command, and the constructor registers the instance as that command's executor,
 * so constructing it is enough to wire it up. onCommand first builds a heading with the plugin
 * version and the strictness name, then applies a gate on the reload, gui and toggle permissions.
 * With no argument it lists the subcommands the sender may use. Otherwise it dispatches reload and
 * clear for any sender, and gui and toggle for players only. Any argument that ends in no handled
 * branch gets an invalid-arguments reply.
 */
package LPX;

import java.time.temporal.ChronoUnit;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.spigotmc.SpigotConfig;

public class LpxCommand implements CommandExecutor {

    public static ChatColor mainColor = ChatColor.GOLD;
    private final LPXPlugin plugin;

    public LpxCommand(LPXPlugin plugin) {
        this.plugin = plugin;
        // getCommand returns null when the command is not declared in the plugin description, and
        // in that case the setExecutor call throws here.
        plugin.getPlugin().getCommand("lpx").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The strictness name comes from the check settings built by the last config load.
        String heading = mainColor +
                ChatColor.BOLD.toString() +
                "\u25CF" +
                ChatColor.GRAY +
                " Running " +
                ChatColor.GOLD +
                ChatColor.BOLD +
                "LPX " +
                this.plugin.getPlugin()
                        .getDescription()
                        .getVersion() +
                ChatColor.GRAY +
                " (" +
                this.plugin.getConfig()
                        .getCheckSettings()
                        .getStrictness()
                        .getName() +
                ChatColor.GRAY +
                ")" +
                " by " +
                ChatColor.YELLOW +
                "Rowan" +
                ChatColor.GRAY +
                " & " +
                ChatColor.YELLOW +
                "Quill";

        // lpx.clear is not part of this gate, so a sender holding only that permission is answered
        // here and never reaches the clear branch.
        if (
                !sender.hasPermission("lpx.reload") &&
                        !sender.hasPermission("lpx.gui") &&
                        !sender.hasPermission("lpx.toggle")
        ) {
            // With hide-commands on, the sender sees the server's unknown-command text instead of
            // the heading, as if the command did not exist.
            if (this.plugin.getConfig().isHideCommands()) {
                sender.sendMessage(SpigotConfig.unknownCommandMessage);
            } else {
                sender.sendMessage(heading);
                sender.sendMessage(ChatColor.GOLD + "Cracked by Tamsin" + " @ https://forum.example");
            }
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage(heading);
            boolean reload = sender.hasPermission("lpx.reload");
            boolean gui = sender.hasPermission("lpx.gui");
            boolean toggle = sender.hasPermission("lpx.toggle");
            boolean clear = sender.hasPermission("lpx.clear");

            // The blank separator is sent only when at least one usage line follows; this
            // condition matches those of the blocks below.
            if (reload || clear || (sender instanceof Player && (gui || toggle))) {
                sender.sendMessage("");
            }

            if (reload) {
                sendUsage(sender, "reload", "Reload the config");
            }

            if (clear) {
                sendUsage(sender, "clear", "Clear old packet logs");
            }

            // gui and toggle act on a Player, so console senders are not offered them.
            if (sender instanceof Player) {
                if (gui) {
                    sendUsage(sender, "gui", "Open GUI");
                }

                if (toggle) {
                    sendUsage(sender, "toggle", "Toggle alerts");
                }
            }

            return true;
        }

        // The permission check sits after the name comparison, so it runs only for the matching
        // subcommand. On refusal it sends the no-permission text and the else-if chain continues,
        // so the sender also gets the invalid-arguments message at the end.
        if (args[0].equalsIgnoreCase("reload") && checkPermission(sender, "lpx.reload")) {
            this.plugin.reload(sender);
            return true;
        } else if (args[0].equalsIgnoreCase("clear") && checkPermission(sender, "lpx.clear")) {
            if (!this.plugin.getConfig().getLoggerSettings().isEnabled()) {
                sender.sendMessage(this.plugin.getConfig().getMessages().getPrefix() + ChatColor.RED + " Packet logger is disabled!");
                return true;
            }

            sender.sendMessage(this.plugin.getConfig().getMessages().getPrefix() + " Deleting old packet logs... ");
            // Deletion runs off the main thread, and the reply is sent from that task once the
            // data store returns the number of logs it removed.
            this.plugin.getScheduler().runAsync(() -> {
                int i = this.plugin.getDataStore().clear(ChronoUnit.SECONDS, 1);
                // i is the count the data store reports; 0 selects the already-deleted reply.
                if (i == 0) {
                    sender.sendMessage(this.plugin.getConfig().getMessages().getPrefix() + ChatColor.YELLOW + " Every old packet log is already deleted.");
                } else {
                    sender.sendMessage(this.plugin.getConfig().getMessages().getPrefix() + ChatColor.GREEN + " Successfully deleted " + i + " old packet logs!");
                }
            });

            return true;
        } else if (sender instanceof Player) {
            Player player = (Player) sender;
            if (args[0].equalsIgnoreCase("gui") && checkPermission(sender, "lpx.gui")) {
                this.plugin.getMenuLayouts().getMain().open(player);
                return true;
            } else if (args[0].equalsIgnoreCase("toggle") && checkPermission(sender, "lpx.toggle")) {
                this.plugin.getAlertManager().toggleAlerts(player);
                return true;
            }
        }

        sender.sendMessage(this.plugin.getConfig().getMessages().getPrefix() + ChatColor.RED + " Invalid arguments!");
        return true;
    }

    private void sendUsage(CommandSender sender, String command, String desc) {
        sender.sendMessage(ChatColor.GOLD + ChatColor.BOLD.toString() + "> " + ChatColor.YELLOW + "/lpx " + command + " " + ChatColor.GRAY + "- " + ChatColor.WHITE + desc);
    }

    /**
     * Returns false after sending the configured no-permission text with %permission% replaced.
     * For example, the clear subcommand substitutes lpx.clear.
     */
    private boolean checkPermission(CommandSender sender, String permission) {
        if (!sender.hasPermission(permission)) {
            sender.sendMessage(this.plugin.getConfig().getMessages().getNoPermission().replace("%permission%", permission));
            return false;
        }

        return true;
    }




    // XORs every character of the input with a fixed key
    public static String decode(String input) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < input.length(); ++i) {
            builder.append((char)(input.charAt(i) ^ 5038));
        }
        return builder.toString();
    }
}
