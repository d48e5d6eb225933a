/*
 * Handles the stop command with the same permission check as the start command,
 * tickrandomizer.start: a permitted sender makes the plugin stop its randomizer and is told so,
 * and others are refused.
 */
package com.example.tickrandomizer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class StopTickRandomCommand implements CommandExecutor {

    private final TickRandomizer plugin;

    public StopTickRandomCommand(TickRandomizer plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Berechtigung prüfen
        if (!sender.hasPermission("tickrandomizer.start")) {
            sender.sendMessage("§cDazu hast du keine Rechte.");
            return true;
        }

        // Randomizer stoppen
        plugin.stopRandomizer();
        sender.sendMessage("§aTickSpeed-Randomizer gestoppt!");
        return true;
    }
}
