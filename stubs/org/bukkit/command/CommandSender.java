// Stand-in for Bukkit's org.bukkit.command.CommandSender, with the Permissible/ServerOperator members (the server is not served by any registry).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);

    boolean isOp();

    void setOp(boolean value);
}
