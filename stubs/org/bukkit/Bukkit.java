// Stand-in for the Minecraft server, which supplies the Bukkit API on a real server. It loads the
// plug-in from plugin.yml, ticks its tasks tick-rate times a second, runs each line of standard input
// as a command (bare as the console, with a leading '/' as the one player) and prints every message
// and title with whom it went to.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

    // Die Konsole hat alle Rechte, der eine Spieler (kein Operator) keine.
    public static Sender console;
    public static Sender player;
    public static int tickRate;
    private static final Map<String, PluginCommand> commands = new HashMap<>();
    private static final List<BukkitRunnable> tasks = new ArrayList<>();

    /** A sender that prints what it receives and keeps it. */
    public record Sender(String name, boolean allPermissions, List<String> received) implements Player {
        @Override
        public boolean hasPermission(String permission) {
            return allPermissions;
        }

        @Override
        public void sendMessage(String message) {
            received.add(message);
            System.out.println("[an " + name + "] " + message);
        }

        @Override
        public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
            sendMessage("Titel: " + title + " " + subtitle);
        }
    }

    /**
     * Always exactly one player here, whereas Bukkit returns whoever is online, possibly none.
     */
    public static Collection<? extends Player> getOnlinePlayers() {
        return List.of(player);
    }

    public static CommandSender getConsoleSender() {
        return console;
    }

    public static PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public static boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = commands.get(words[0]);
        if (command != null) {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        if (line.matches("tick rate [1-9]\\d*")) {
            tickRate = Integer.parseInt(words[2]);
            sender.sendMessage("Tick-Rate auf " + tickRate + " gesetzt.");
            return true;
        }
        sender.sendMessage("Unbekannter Befehl: " + line);
        return false;
    }

    public static void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    /** One server tick: runs every task that is due. */
    public static void tick() {
        for (BukkitRunnable task : List.copyOf(tasks)) {
            if (!task.tick()) {
                tasks.remove(task);
            }
        }
    }

    /** Starts afresh: reads plugin.yml, creates its main class, makes its commands and enables it. */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load() throws ReflectiveOperationException {
        console = new Sender("Konsole", true, new ArrayList<>());
        player = new Sender("Spieler", false, new ArrayList<>());
        tickRate = 20;
        commands.clear();
        tasks.clear();
        Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        ((Map<String, Object>) description.get("commands")).keySet().forEach(name -> commands.put(name, new PluginCommand()));
        plugin.onEnable();
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        load();
        System.out.println("[Server] Plug-in geladen, Spieler ist online.");
        Queue<String> input = new ConcurrentLinkedQueue<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(input::add));
        reader.setDaemon(true);
        reader.start();
        do {
            for (String line; (line = input.poll()) != null; ) {
                if (!line.isBlank()) {
                    dispatchCommand(line.startsWith("/") ? player : console, line.replaceFirst("^/", ""));
                }
            }
            tick();
            Thread.sleep(1000 / tickRate);
        } while (reader.isAlive() || !input.isEmpty());
    }
}
