// Stand-in for the Minecraft server's Bukkit API (see org.bukkit.Bukkit): a task that the server ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private long wait;
    private long period = -1; // below zero: not scheduled, or cancelled

    /** Runs this task after delay ticks, then every period ticks until it is cancelled. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.wait = delay;
        this.period = period;
        Bukkit.schedule(this);
    }

    public void cancel() {
        period = -1;
    }

    /** Called by the server once a tick; false once the task is cancelled. */
    public boolean tick() {
        if (period >= 0 && --wait <= 0) {
            run();
            wait = period;
        }
        return period >= 0;
    }
}
