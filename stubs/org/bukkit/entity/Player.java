// Stand-in for the Minecraft server's Bukkit API (see org.bukkit.Bukkit): a player online.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
}
