// Stand-in for the Minecraft server's Bukkit API (see org.bukkit.Bukkit): who sends a command.
package org.bukkit.command;

public interface CommandSender {
    boolean hasPermission(String permission);

    void sendMessage(String message);
}
