package org.bukkit.craftbukkit.v1_8_R3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.CommandSender;

/** Stand-in for the game server's console: a sender that is not a player, holds every permission and keeps (and prints) its messages. */
public final class CraftConsoleSender implements CommandSender {

    /** Every message sent to the console, in order. */
    public final List<String> messages = new CopyOnWriteArrayList<String>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
