/*
 * Handles the start command: a sender holding tickrandomizer.start makes the plugin start its
 * randomizer and gets a green confirmation, while anyone else gets a red refusal and nothing
 * starts.
 */
package com.example.tickrandomizer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class StartTickRandomCommand implements CommandExecutor {

    private final TickRandomizer plugin;

    public StartTickRandomCommand(TickRandomizer plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Berechtigung prüfen
        if (!sender.hasPermission("tickrandomizer.start")) {
            sender.sendMessage("§cDazu hast du keine Rechte.");
            // Both branches return true, so Bukkit treats the command as handled and shows no
            // usage text.
            return true;
        }

        // Randomizer starten
        plugin.startRandomizer();
        sender.sendMessage("§aTickSpeed-Randomizer gestartet!");
        return true;
    }
}
