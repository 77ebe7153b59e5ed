package com.norsato.api.v4;

import com.norsato.api.v4.utilities.jConsoleUtil;
import com.norsato.api.v4.utilities.jDateUtil;
import com.norsato.api.v4.utilities.jNumberUtil;
import com.norsato.api.v4.utilities.jPlayerUtil;
import com.norsato.api.v4.utilities.jReflectionUtil;
import com.norsato.api.v4.utilities.jScheduler;
import com.norsato.api.v4.utilities.jStringUtil;
import com.norsato.api.v4.utilities.jThreadUtil;
import com.norsato.api.v4.utilities.jWebUtil;
import com.norsato.api.v4.utilities.scheduler.ScheduledTask;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <b> jAPI. </b>
 * <br><br>
 * jAPI connects and redirects all of its modules on a well applied structure.
 * It provides access to a set of utility modules and a periodic save task.
 */
public abstract class jAPI {

    /** Static instance of jAPI for easy utilities access. */
    public static jAPI instance;

    /** Reference to the jPlugin given on API initialization. */
    public final jPlugin plugin;

    /** State of object, using this property we know if we are still alive. */
    private boolean alive;

    /** onSave callbacks list. */
    protected final List<Runnable> onsave;

    /** Scheduled task for user data automatic save. */
    private ScheduledTask task_ud_save_s;

    /**
     * Constructor, instantiates this jAPI to play with straightaway.
     * @param plugin - instance of jPlugin.
     */
    public jAPI(jPlugin plugin) {
        // Define this instance
        jAPI.instance = this;
        // Define plugin
        this.plugin = plugin;
        // Alive
        this.alive = true;
        // onSave
        this.onsave = new LinkedList<Runnable>();
    }

    /** Save task runnable. */
    private final Runnable task_ud_save_t = new Runnable() {
        @Override
        public void run() {
            // Callbacks run in the order they were added. An exception from one is logged through
            // the console module, and the remaining callbacks still run.
            for (Runnable r : onsave) {
                try{
                    r.run();
                }catch(Exception e) {
                    jAPI.instance.util_console().debug(e);
                }
            }
        }
    };

    /** Starts user data automatic save task. */
    public void task_udSave_start() {
        // Returns early so a second call never schedules another repeating save while the first
        // one is alive.
        if(task_ud_save_s != null && task_ud_save_s.isAlive())return;
        // Once stop() has cleared alive, the save task cannot be started again.
        if(!alive)return;
        // Repeats every 60 seconds. util_scheduler() must already return a module, so the subclass
        // has to build its modules before this is called.
        task_ud_save_s = util_scheduler().schedule_repeating(task_ud_save_t, 60L, TimeUnit.SECONDS);
    }

    /**
     * Method to add a onSave callback.
     * @param runnable - runnable to execute.
     */
    public final void onSave(Runnable runnable) {
        // There is no duplicate check, so a runnable added twice runs twice on every save.
        onsave.add(runnable);
    }

    /** Stops the API session. */
    public void stop() {
        // Calls after the first do nothing, so the final save runs at most once.
        if(!alive)return;
        // Cancel task
        if(task_ud_save_s != null) {
            // Cancelled before the final save so no periodic save follows it.
            task_ud_save_s.cancel();
        }
        // Run save
        try{
            // The final save runs on the calling thread. Each callback's exception is already
            // caught inside the save runnable.
            task_ud_save_t.run();
        }catch(Exception e) {
            e.printStackTrace();
        }
        // Cleared last, so isAlive() is still true while the final save callbacks run.
        this.alive = false;
    }

    /** @return Boolean - state of API. */
    public boolean isAlive() {
        return alive;
    }

    /** @return jConsoleUtil - The console utilities module. */
    public abstract jConsoleUtil util_console();

    /** @return jDateUtil - The date utilities module. */
    public abstract jDateUtil util_date();

    /** @return jNumberUtil - The number utilities module. */
    public abstract jNumberUtil util_number();

    /** @return jPlayerUtil - The player utilities module. */
    public abstract jPlayerUtil util_player();

    /** @return jReflectionUtil - The reflection utilities module. */
    public abstract jReflectionUtil util_reflection();

    /** @return jScheduler - The scheduler utilities module. */
    public abstract jScheduler util_scheduler();

    /** @return jStringUtil - The string utilities module. */
    public abstract jStringUtil util_string();

    /** @return jThreadUtil - The thread utilities module. */
    public abstract jThreadUtil util_thread();

    /** @return jWebUtil - The web utilities module. */
    public abstract jWebUtil util_web();

}
