package com.example.tickrandomizer;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

public class TestTickRandomCommand implements CommandExecutor {

    private final TickRandomizer plugin;
    /**
     * One generator per command instance is shared by every animation it starts.
     */
    private final Random random = new Random();

    public TestTickRandomCommand(TickRandomizer plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Berechtigung prüfen
        if (!sender.hasPermission("tickrandomizer.start")) {
            sender.sendMessage("§cDazu hast du keine Rechte.");
            return true;
        }

        // Test-Animation starten
        new BukkitRunnable() {
            int ticks = 0;
            // This is picked once when the animation is created, so the value announced at the end
            // is the same one passed to setTickRate.
            int finalValue = random.nextInt(20) + 1; // Finaler Wert zwischen 1 und 20

            @Override
            public void run() {
                // The five slot numbers are redrawn at random on every run, so they only serve as
                // a rolling display.
                int slotCount = 5; // Anzahl der Random Slots
                StringBuilder display = new StringBuilder();

                // Erstelle die Slot-Darstellung
                for (int i = 0; i < slotCount; i++) {
                    int value;
                    if (i == slotCount - 1 && ticks >= 10) { // Letzter Slot zeigt den finalen Wert, wenn die Zeit reicht
                        value = finalValue;
                    } else {
                        value = random.nextInt(20) + 1; // Zufälliger Wert für die Slots
                    }
                    display.append(value).append(" ");
                }

                // Titelbalken in Gold und Gelb
                String titleMessage = "§6TickSpeed:"; // Gold für die Überschrift
                String subtitleMessage = "§e[ " + display.toString().trim() + " §e]"; // Gelb für die Zahlen

                // Zeige den Rahmen um die Slots für alle Spieler
                Bukkit.getOnlinePlayers().forEach(player -> player.sendTitle(titleMessage, subtitleMessage, 0, 20, 0));

                // Erhöhe die Zeit und stoppe nach 10 Durchläufen
                ticks++;

                // The counter is checked after incrementing, so the task runs exactly 10 times,
                // about 2.5 seconds at 20 ticks per second, before applying the value.
                if (ticks >= 10) {
                    // Finalen Wert setzen
                    plugin.setTickRate(finalValue);

                    // Endgültige Anzeige des finalen Wertes
                    Bukkit.getOnlinePlayers().forEach(player -> player.sendTitle(
                            "§6TickSpeed:",
                            "§e[ §a" + finalValue + " §e]", 5, 40, 10
                    ));
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0L, 5L); // Alle 0,25 Sekunden prüfen

        sender.sendMessage("§aTest-TickSpeed-Randomisierung gestartet!");
        return true;
    }
}
