package org.bukkit.command;

/** Stand-in for Bukkit's Command: a named command with its usage. */
public abstract class Command {

    private final String name;
    private String usage = "";

    protected Command(String name) {
        this.name = name;
    }

    /** Runs the command for the sender; label is the name typed, args the words after it. */
    public abstract boolean execute(CommandSender sender, String label, String[] args);

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public Command setUsage(String usage) {
        this.usage = usage == null ? "" : usage;
        return this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + name + ")";
    }
}
