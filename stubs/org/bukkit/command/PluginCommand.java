// Stand-in for the Minecraft server's Bukkit API (see org.bukkit.Bukkit): a command that plugin.yml lists.
package org.bukkit.command;

public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Unlike Bukkit, there is no plugin.yml permission check and no usage text on false.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
