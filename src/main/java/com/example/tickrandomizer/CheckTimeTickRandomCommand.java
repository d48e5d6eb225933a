/*
 * Handles the check-time command: after the permission and running checks, it asks the plugin for
 * the milliseconds until the next randomization and reports them to the sender as whole minutes
 * plus leftover seconds.
 */
package com.example.tickrandomizer;

import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CheckTimeTickRandomCommand implements CommandExecutor {

    private final TickRandomizer plugin;

    public CheckTimeTickRandomCommand(TickRandomizer plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Berechtigung prüfen
        if (!sender.hasPermission("tickrandomizer.start")) {
            sender.sendMessage("§cDazu hast du keine Rechte.");
            // Returning true even on refusal keeps Bukkit from printing the command's usage text.
            return true;
        }

        // Prüfen, ob der Randomizer läuft
        if (!plugin.isRunning()) {
            sender.sendMessage("§cDer TickSpeed-Randomizer läuft derzeit nicht!");
            return true;
        }

        // Verbleibende Zeit bis zum nächsten Lauf berechnen
        long timeUntilNextRun = plugin.getTimeUntilNextRun();
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeUntilNextRun);
        // Modulo 60 keeps only the seconds beyond the whole minutes, e.g. 125000 ms gives 2
        // minutes and 5 seconds.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeUntilNextRun) % 60;

        sender.sendMessage("§aNächster TickSpeed-Randomizer läuft in §e" + minutes + " Minuten §aund §e" + seconds + " Sekunden§a.");
        return true;
    }
}
