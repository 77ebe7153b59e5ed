package com.norsato.api.v4.bukkit;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * <b> CommandModule. </b>
 * <br><br>
 * This class provides the help allowing a less joyful development process when handling commands.
 * When instantiated, it automatically sets itself as the command executor of the corresponding already
 * registered command "label".
 * <br><br>
 * <i> It only extends the usage of CommandExecutor by providing a better handling of messages. </i>
 */
public abstract class CommandModule implements CommandExecutor {

    /** Error prefix. */
    protected String lang_error_prefix;

    /** Lang translation for the noperm error message. */
    protected String lang_noperm;

    /**
     * Constructor, creates this CommandModule.
     * @param command - command label.
     * @param plugin - plugin owning the command.
     */
    public CommandModule(String command, JavaPlugin plugin) {
        // The command must already be declared for the plugin. getCommand returns null for an
        // unknown label, and this line then throws NullPointerException.
        plugin.getCommand(command).setExecutor(this);
        // These are defaults, and subclasses may replace them after super(). The § sign starts a
        // colour code.
        this.lang_error_prefix = "§4Error§c: ";
        this.lang_noperm = "You are not permitted to perform that command!";
    }

    /**
     * Main error method.
     * @param sender - message receiver/sender.
     * @param message - message to send.
     * @return boolean - the return statement to provide.
     */
    public boolean error(CommandSender sender, String message) {
        sender.sendMessage(lang_error_prefix + message);
        // Always returns true, so a handler can return error(...) directly and Bukkit will not
        // show the usage message.
        return true;
    }

    /**
     * Method to assert permission ownership.
     * @param player - the player to check.
     * @param permission - the permission to verify.
     * @return boolean - true if player has requested permission, otherwise false.
     */
    public boolean hasPermission(CommandSender player, String permission) {
        if(player.hasPermission(permission)) {
            return true;
        }
        // Sends the no-permission message before returning false.
        error(player,lang_noperm);
        return false;
    }

    /**
     * Method to assert matching of a string with certain data.
     * @param string - string to match.
     * @param matchWith - references of matches.
     * @return boolean - true if those match, false otherwise
     */
    public boolean match(String string, String... matchWith) {
        return API.stringUtil.match(string, matchWith);
    }

    /**
     * Method to check validity of the command user.
     * @param sender - the command user.
     * @param errormsg - the error message to send.
     */
    public boolean isPlayer(CommandSender sender, String errormsg) {
        if(sender instanceof Player) {
            return true;
        }
        // A null errormsg makes the check silent.
        if(errormsg != null) {
            error(sender, errormsg);
        }
        return false;
    }

    /**
     * Method to check validity of the command user.
     * @param sender - the command user.
     */
    public boolean isPlayer(CommandSender sender) {
        return isPlayer(sender,"This command can only be used by players!");
    }

    /**
     * Method to indicate the user an invalid input.
     * @param sender - the command user.
     * @param input - the invalid input.
     */
    public boolean invalidInput(CommandSender sender, String input) {
        return error(sender, "Invalid input: " + input);
    }

    /**
     * Method to handle colour code validity.
     * @param arg - the argument to test.
     * @return Character - @param arg if valid, null otherwise.
     */
    public Character toColourCode(String arg, CommandSender sender, String errormsg) {
        char[] chars = arg.toCharArray();
        // A single character is taken as is. If the first character is '&', the second is used;
        // otherwise the first. For example, "&C" gives 'c' and "7x" gives '7'. An empty arg
        // throws.
        char c = Character.toLowerCase((chars.length == 1) ? chars[0] : (chars[0] == '&') ? chars[1] : chars[0]);
        // Only digits and a to f are accepted.
        char[] codes = "1234567890abcdef".toCharArray();
        for(int i=0;i<codes.length;i++) {
            if(c==codes[i]) {
                return c;
            }
        }
        // A null sender skips the message, as the one-argument form does.
        if(sender != null) {
            error(sender, errormsg);
        }
        return null;
    }

    /**
     * Method to handle colour code validity.
     * @param arg - the argument to test.
     * @return Character - @param arg if valid, null otherwise.
     */
    public Character toColourCode(String arg) {
        return toColourCode(arg, null, null);
    }

}
