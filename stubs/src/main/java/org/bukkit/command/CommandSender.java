package org.bukkit.command;

/** Stand-in for Bukkit's CommandSender: who types a command and receives messages. */
public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();
}
