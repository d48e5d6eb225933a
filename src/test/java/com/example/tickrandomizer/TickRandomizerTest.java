/*
 * Each test loads the plug-in anew, dispatches commands as the console (all permissions) or the
 * player (none), and advances server ticks by hand. It then checks the messages each sender
 * recorded and the global tick rate. Elapsed time is faked by moving the plug-in's private
 * lastRunTime back, so the tests need no waiting.
 */
package com.example.tickrandomizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the commands through the plug-in as the stand-in server loads it from plugin.yml. */
class TickRandomizerTest {

    private static final String NOT_RUNNING = "§cDer TickSpeed-Randomizer läuft derzeit nicht!";
    private TickRandomizer plugin;

    @BeforeEach
    void load() throws ReflectiveOperationException {
        // load() resets both senders, the tick rate to 20, the commands and the tasks, so no test
        // sees another's state.
        plugin = (TickRandomizer) Bukkit.load();
    }

    /**
     * The list must not be empty, because get(-1) throws.
     */
    private static String last(List<String> received) {
        return received.get(received.size() - 1);
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            Bukkit.tick();
        }
    }

    /**
     * This needs a long field named lastRunTime on TickRandomizer. For example, moving it back
     * 30,500 ms leaves 300,000 − 30,500 = 269,500 ms, which the countdown shows as 4 minutes 29
     * seconds.
     */
    private void moveLastRunBack(long millis) throws ReflectiveOperationException {
        Field lastRunTime = TickRandomizer.class.getDeclaredField("lastRunTime");
        lastRunTime.setAccessible(true);
        lastRunTime.setLong(plugin, lastRunTime.getLong(plugin) - millis);
    }

    /** The animation ran to its end: one tick rate was set, and the final title shows it. */
    private static void assertTickRateSet(int max) {
        // dispatchCommand answers a "tick rate N" line to whoever sent it, so this requires
        // exactly one such change made as the console.
        List<String> set = Bukkit.console.received().stream().filter(m -> m.startsWith("Tick-Rate")).toList();
        assertEquals(List.of("Tick-Rate auf " + Bukkit.tickRate + " gesetzt."), set);
        assertTrue(Bukkit.tickRate >= 1 && Bukkit.tickRate <= max, "tick rate " + Bukkit.tickRate);
        // The last player message must be the final title. sendTitle records the title and
        // subtitle joined by a space.
        assertEquals("Titel: §6TickSpeed: §e[ §a" + Bukkit.tickRate + " §e]", last(Bukkit.player.received()));
    }

    @Test
    void testCommandAnimatesAndSetsTickRateUpTo20() {
        Bukkit.dispatchCommand(Bukkit.console, "testtickrandom");
        assertEquals("§aTest-TickSpeed-Randomisierung gestartet!", last(Bukkit.console.received()));
        ticks(55);
        assertEquals(11, Bukkit.player.received().size());
        assertTickRateSet(20);
    }

    @Test
    void startReportsCountdownAndChangesTickRateAfterFiveMinutes() throws ReflectiveOperationException {
        Bukkit.dispatchCommand(Bukkit.console, "starttickrandom");
        assertEquals("§aTickSpeed-Randomizer gestartet!", last(Bukkit.console.received()));
        // This yields the 4:29 countdown below.
        moveLastRunBack(30_500);
        Bukkit.dispatchCommand(Bukkit.console, "checktimetickrandom");
        assertEquals("§aNächster TickSpeed-Randomizer läuft in §e4 Minuten §aund §e29 Sekunden§a.",
                last(Bukkit.console.received()));

        // Together with the earlier 30,500 ms, this is 300,500 ms in all. Even so, nothing reaches
        // the player in the next 19 ticks, so the change is not immediate.
        moveLastRunBack(270_000);
        ticks(19);
        assertEquals(List.of(), Bukkit.player.received());
        ticks(60);
        assertTickRateSet(40);
    }

    @Test
    void stopHaltsRandomizerAndStartResumesCountdown() throws ReflectiveOperationException {
        Bukkit.dispatchCommand(Bukkit.console, "starttickrandom");
        Bukkit.dispatchCommand(Bukkit.console, "stoptickrandom");
        assertEquals("§cTickSpeed-Randomizer gestoppt!", last(Bukkit.player.received()));
        assertEquals("§aTickSpeed-Randomizer gestoppt!", last(Bukkit.console.received()));
        Bukkit.dispatchCommand(Bukkit.console, "checktimetickrandom");
        assertEquals(NOT_RUNNING, last(Bukkit.console.received()));

        // Five minutes have passed while the randomizer is stopped. After 100 ticks the player
        // still holds only the stop notice and the rate stays 20, so a stopped randomizer never
        // fires.
        moveLastRunBack(300_000);
        ticks(100);
        assertEquals(1, Bukkit.player.received().size());
        assertEquals(20, Bukkit.tickRate);

        Bukkit.dispatchCommand(Bukkit.console, "starttickrandom");
        Bukkit.dispatchCommand(Bukkit.console, "checktimetickrandom");
        // The countdown reads 0:0, not five minutes, so starting again keeps the old lastRunTime.
        assertEquals("§aNächster TickSpeed-Randomizer läuft in §e0 Minuten §aund §e0 Sekunden§a.",
                last(Bukkit.console.received()));
        ticks(70);
        assertTickRateSet(40);
    }

    @Test
    void refusesPlayerWithoutPermissionAndCheckTimeWhileStopped() {
        // The player has no permissions, so every command must be refused.
        for (String command : List.of("starttickrandom", "stoptickrandom", "testtickrandom", "checktimetickrandom")) {
            Bukkit.dispatchCommand(Bukkit.player, command);
            assertEquals("§cDazu hast du keine Rechte.", last(Bukkit.player.received()));
        }
        ticks(60);
        // Only the four refusals arrive, so none of the commands scheduled anything.
        assertEquals(4, Bukkit.player.received().size());
        Bukkit.dispatchCommand(Bukkit.console, "checktimetickrandom");
        assertEquals(NOT_RUNNING, last(Bukkit.console.received()));
    }
}
