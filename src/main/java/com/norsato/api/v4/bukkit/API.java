/*
 * Builds the Bukkit-side utility modules and exposes them both as static fields and through the
 * util_ accessors that jAPI declares. The constructor runs jAPI's setup first, then creates each
 * module with this instance, and only then starts the repeating save task, which finds the
 * scheduler through util_scheduler().
 */
package com.norsato.api.v4.bukkit;

import com.norsato.api.v4.bukkit.utilities.BungeeUtil;
import com.norsato.api.v4.bukkit.utilities.ConsoleUtil;
import com.norsato.api.v4.bukkit.utilities.DateUtil;
import com.norsato.api.v4.bukkit.utilities.ItemUtil;
import com.norsato.api.v4.bukkit.utilities.MathUtil;
import com.norsato.api.v4.bukkit.utilities.NumberUtil;
import com.norsato.api.v4.bukkit.utilities.PlayerUtil;
import com.norsato.api.v4.bukkit.utilities.ReflectionUtil;
import com.norsato.api.v4.bukkit.utilities.Scheduler;
import com.norsato.api.v4.bukkit.utilities.StringUtil;
import com.norsato.api.v4.bukkit.utilities.ThreadUtil;
import com.norsato.api.v4.bukkit.utilities.WebUtil;
import com.norsato.api.v4.jAPI;

/** API extension for the Bukkit/Spigot platform. */
public final class API extends jAPI {

    // ------------------------- API MODULES
    public static ConsoleUtil console;
    public static DateUtil dateUtil;
    public static NumberUtil numberUtil;
    public static PlayerUtil playerUtil;
    public static ReflectionUtil reflectionUtil;
    public static Scheduler scheduler;
    public static StringUtil stringUtil;
    public static ThreadUtil threadUtil;
    public static WebUtil webUtil;
    public static BungeeUtil bungeeUtil;
    public static ItemUtil itemUtil;
    public static MathUtil mathUtil;

    /** Constructor, initializes the full API on the server. */
    public API(BukkitAPI api) {
        // jAPI's constructor sets jAPI.instance to this, stores the plugin, marks the API alive
        // and creates the empty onSave list before any module below is built.
        super(api);

        // Initialize jAPI modules
        threadUtil = new ThreadUtil(this);
        console = new ConsoleUtil(this);
        dateUtil = new DateUtil(this);
        numberUtil = new NumberUtil(this);
        playerUtil = new PlayerUtil(this);
        reflectionUtil = new ReflectionUtil(this);
        scheduler = new Scheduler(this);
        stringUtil = new StringUtil(this);
        webUtil = new WebUtil(this);

        // Initialize Bukkit modules
        bungeeUtil = new BungeeUtil(this);
        // These three modules have no util_ accessor in jAPI, so callers reach them only through
        // the static fields.
        itemUtil = new ItemUtil(this);
        mathUtil = new MathUtil(this);

        // Must stay after the scheduler is assigned, because task_udSave_start calls
        // util_scheduler(), which returns the scheduler field and would give null earlier. The
        // task then runs the onSave callbacks every 60 seconds.
        task_udSave_start();
    }

    /** @see jAPI#util_console() */
    @Override
    public ConsoleUtil util_console() {
        // Each getter returns a static field, so building a second API replaces the modules that
        // every earlier instance returns.
        return console;
    }

    /** @see jAPI#util_date() */
    @Override
    public DateUtil util_date() {
        return dateUtil;
    }

    /** @see jAPI#util_number() */
    @Override
    public NumberUtil util_number() {
        return numberUtil;
    }

    /** @see jAPI#util_player() */
    @Override
    public PlayerUtil util_player() {
        return playerUtil;
    }

    /** @see jAPI#util_reflection() */
    @Override
    public ReflectionUtil util_reflection() {
        return reflectionUtil;
    }

    /** @see jAPI#util_scheduler() */
    @Override
    public Scheduler util_scheduler() {
        return scheduler;
    }

    /** @see jAPI#util_string() */
    @Override
    public StringUtil util_string() {
        return stringUtil;
    }

    /** @see jAPI#util_thread() */
    @Override
    public ThreadUtil util_thread() {
        return threadUtil;
    }

    /** @see jAPI#util_web() */
    @Override
    public WebUtil util_web() {
        // Returns the same shared module as the static webUtil field.
        return webUtil;
    }

}
