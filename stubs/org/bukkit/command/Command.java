// Stand-in for the Minecraft server's Bukkit API (see org.bukkit.Bukkit): a command of the server.
package org.bukkit.command;

public abstract class Command {
}
