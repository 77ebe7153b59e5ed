/*
 * Binds a colour command to the plug-in through a plugin.yml written for this class, then
 * dispatches typed commands to it through the test server. Each test reads the messages the sender
 * got and the colour the command picked. The cases are a player without permission, the console, a
 * valid and an invalid colour code, and a label that plugin.yml does not declare.
 */
package com.norsato.api.v4.bukkit;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Test;

/** B5: a CommandModule bound to a command of the plug-in's plugin.yml, reached by typed commands. */
public class CommandModuleTest extends PluginTestBase {

    /** Players with test.colour pick a colour code. */
    static class ColourCommand extends CommandModule {
        Character picked;

        ColourCommand(String label, JavaPlugin plugin) {
            super(label, plugin);
        }

        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            // The checks have already sent their error to the sender, as the tests below expect;
            // returning true only ends the handling.
            if (!isPlayer(sender) || !hasPermission(sender, "test.colour")) {
                return true;
            }
            // On an argument that is no colour this gives null and sends the given error; args[0]
            // is read unchecked, and every dispatch here passes one argument.
            picked = toColourCode(args[0], sender, "Not a colour: " + args[0]);
            return true;
        }
    }

    private ColourCommand command;

    @Override
    protected String pluginYml() {
        // Declares only colour, so binding any other label finds no command.
        return "name: NorsatoAPI\nversion: '4.0'\nmain: com.norsato.api.v4.bukkit.BukkitAPI\n"
                + "commands:\n  colour:\n    description: Picks a colour\n";
    }

    @Before
    public void bind() {
        // A fresh command for each test, bound to the plug-in that PluginTestBase loaded.
        command = new ColourCommand("colour", plugin);
    }

    @Test
    public void playerWithoutPermissionIsRefused() {
        CraftPlayer bob = server.addPlayer("bob");
        server.dispatchCommand(bob, "colour a");
        // A refusal is exactly one message, the error prefix plus the no-permission text, and
        // nothing is picked.
        assertEquals(Collections.singletonList(command.lang_error_prefix + command.lang_noperm), bob.messages);
        assertNull(command.picked);
    }

    @Test
    public void senderThatIsNotAPlayerIsRefused() {
        server.dispatchCommand(server.console, "colour a");
        assertEquals(Collections.singletonList(command.lang_error_prefix + "This command can only be used by players!"),
                server.console.messages);
    }

    @Test
    public void colourCodes() {
        CraftPlayer ann = server.addPlayer("ann", "test.colour");
        // &C is accepted and gives the lower-case code c, with no message sent.
        server.dispatchCommand(ann, "colour &C");
        assertEquals(Character.valueOf('c'), command.picked);
        assertTrue(ann.messages.isEmpty());
        server.dispatchCommand(ann, "colour x");
        // The failed pick overwrites the earlier c with null and sends one error naming the
        // argument.
        assertNull(command.picked);
        assertEquals(Arrays.asList(command.lang_error_prefix + "Not a colour: x"), ann.messages);
    }

    @Test(expected = NullPointerException.class)
    public void undeclaredLabelThrows() {
        // plugin.yml declares no command of that label, so binding throws NullPointerException.
        new ColourCommand("nothere", plugin);
    }
}
