package org.bukkit.command;

/** Stand-in for Bukkit's Command: a named command with its description, usage and permission. */
public abstract class Command {

    private final String name;
    private String description = "", usage = "", permission;

    protected Command(String name) {
        this.name = name;
    }

    /** Runs the command for the sender; label is the name typed, args the words after it. */
    public abstract boolean execute(CommandSender sender, String label, String[] args);

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Command setDescription(String description) {
        this.description = description == null ? "" : description;
        return this;
    }

    public String getUsage() {
        return usage;
    }

    public Command setUsage(String usage) {
        this.usage = usage == null ? "" : usage;
        return this;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + name + ")";
    }
}
