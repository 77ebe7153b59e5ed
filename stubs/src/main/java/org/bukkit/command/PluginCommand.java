package org.bukkit.command;

/** Stand-in for Bukkit's PluginCommand: a command declared in a plug-in's plugin.yml, run by its executor. */
public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    /** Hands the command to its executor; with none, or when it returns false, the sender gets the usage. */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean done = executor != null && executor.onCommand(sender, this, label, args);
        if (!done && !getUsage().isEmpty()) {
            sender.sendMessage(getUsage().replace("<command>", label));
        }
        return done;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
