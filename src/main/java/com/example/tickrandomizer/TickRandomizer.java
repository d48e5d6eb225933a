package com.example.tickrandomizer;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Commands are registered in onEnable, so each command also needs a matching entry in the plugin
 * description.
 */
public class TickRandomizer extends JavaPlugin {

    private final Random random = new Random();
    private BukkitRunnable randomTask;
    private boolean running = false;
    /**
     * This is kept across stop and start, so restarting resumes the old countdown instead of
     * starting a fresh five minutes.
     */
    private long lastRunTime = 0;  // Letzte Ausführungszeit
    private final long interval = 300000;  // 5 Minuten in Millisekunden (300.000 ms)

    @Override
    public void onEnable() {
        // Registriere Befehle
        getCommand("starttickrandom").setExecutor(new StartTickRandomCommand(this));
        getCommand("stoptickrandom").setExecutor(new StopTickRandomCommand(this));
        getCommand("testtickrandom").setExecutor(new TestTickRandomCommand(this));
        getCommand("checktimetickrandom").setExecutor(new CheckTimeTickRandomCommand(this));  // Registriere den Befehl /checktimetickrandom
    }

    public void startRandomizer() {
        if (running) return;

        running = true;
        // Zero means the randomizer has never run, so the first change happens one full interval
        // after the first start.
        if (lastRunTime == 0) {
            lastRunTime = System.currentTimeMillis(); // Setze die erste Ausführungszeit
        }

        randomTask = new BukkitRunnable() {
            @Override
            public void run() {
                // Elapsed time is measured on the wall clock, so the interval stays five real
                // minutes even when the tick rate changes.
                long currentTime = System.currentTimeMillis();
                long timeSinceLastRun = currentTime - lastRunTime;

                if (timeSinceLastRun >= interval) {
                    // The timestamp is updated before the animation starts, so the next interval
                    // counts from the start of this animation.
                    lastRunTime = currentTime;
                    playAnimationAndSetTickSpeed(); // Animation und setzen des TickSpeeds
                }
            }
        };
        // The check runs every 20 ticks, so a due run can be late by up to one check period, and
        // that period grows longer at low tick rates.
        randomTask.runTaskTimer(this, 20L, 20L); // Jede Sekunde den Timer prüfen
    }

    public void stopRandomizer() {
        if (!running) return;

        if (randomTask != null) {
            randomTask.cancel();
        }
        running = false;
        Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage("§cTickSpeed-Randomizer gestoppt!"));
    }

    // Prüfe, ob der Randomizer läuft
    public boolean isRunning() {
        return running;
    }

    // Gibt die Zeit bis zum nächsten TickSpeed-Randomizer zurück (in ms)
    public long getTimeUntilNextRun() {
        if (!running) return -1; // Falls der Randomizer nicht läuft
        long timeSinceLastRun = System.currentTimeMillis() - lastRunTime;
        long timeUntilNextRun = interval - timeSinceLastRun;
        // The result is clamped to zero between the moment a run falls due and the next timer
        // check.
        return Math.max(0, timeUntilNextRun); // Vermeidet negative Zeiten
    }

    private void playAnimationAndSetTickSpeed() {
        new BukkitRunnable() {
            int ticks = 0;
            // The value is drawn in the range 1 to 40, which already matches the clamp in
            // setTickRate.
            int finalValue = random.nextInt(40) + 1; // Finaler Wert zwischen 1 und 40

            @Override
            public void run() {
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

                if (ticks >= 10) {
                    // Finalen Wert setzen
                    setTickRate(finalValue);

                    // Endgültige Anzeige des finalen Wertes
                    Bukkit.getOnlinePlayers().forEach(player -> player.sendTitle(
                            "§6TickSpeed:",
                            "§e[ §a" + finalValue + " §e]", 5, 40, 10
                    ));
                    cancel();
                }
            }
        }.runTaskTimer(this, 0L, 5L); // Alle 0,25 Sekunden prüfen
    }

    /**
     * This is public so the test command can apply its value through the same clamp and console
     * command.
     */
    public void setTickRate(int tickRate) {
        tickRate = Math.min(40, Math.max(1, tickRate)); // Wert auf den Bereich 1-40 begrenzen
        // The change runs as the console sender, so it does not depend on the permissions of
        // whoever triggered it.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "tick rate " + tickRate);
    }
}
