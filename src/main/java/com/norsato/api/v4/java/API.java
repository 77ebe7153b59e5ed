/*
 * Ties the inherited jAPI to nine utility wrappers. The constructor passes the JavaAPI to jAPI and
 * builds each wrapper with this instance. It stores the wrappers in static fields and then calls
 * the inherited task_udSave_start. The util_ accessors read those statics back, so code holding an
 * API and code reading the fields reach the same objects.
 */
package com.norsato.api.v4.java;

import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.java.utilities.ConsoleUtil;
import com.norsato.api.v4.java.utilities.DateUtil;
import com.norsato.api.v4.java.utilities.NumberUtil;
import com.norsato.api.v4.java.utilities.PlayerUtil;
import com.norsato.api.v4.java.utilities.ReflectionUtil;
import com.norsato.api.v4.java.utilities.Scheduler;
import com.norsato.api.v4.java.utilities.StringUtil;
import com.norsato.api.v4.java.utilities.ThreadUtil;
import com.norsato.api.v4.java.utilities.WebUtil;

public class API extends jAPI
{
    /**
     * These fields are static, so all API instances share one set, and constructing another API
     * replaces all nine.
     */
    public static ConsoleUtil console               ;
    public static DateUtil dateUtil                 ;
    public static NumberUtil numberUtil             ;
    public static PlayerUtil playerUtil             ;
    public static ReflectionUtil reflectionUtil     ;
    public static Scheduler scheduler               ;
    public static StringUtil stringUtil             ;
    public static ThreadUtil threadUtil             ;
    public static WebUtil webUtil                   ;

    public API(JavaAPI javaAPI)
    {
        super(javaAPI);
        // Each wrapper receives this instance while the constructor is still running: after super
        // has finished, but before task_udSave_start is called.
        threadUtil      = new ThreadUtil        (this);
        console         = new ConsoleUtil       (this);
        dateUtil        = new DateUtil          (this);
        numberUtil      = new NumberUtil        (this);
        playerUtil      = new PlayerUtil        (this);
        reflectionUtil  = new ReflectionUtil    (this);
        scheduler       = new Scheduler         (this);
        stringUtil      = new StringUtil        (this);
        webUtil         = new WebUtil           (this);
        task_udSave_start();
    }

    /**
     * These accessors return the shared static fields rather than per-instance values, so an older
     * API hands out the newest instance's utilities.
     */
    public ConsoleUtil      util_console        () { return console             ; }
    public DateUtil         util_date           () { return dateUtil            ; }
    public NumberUtil       util_number         () { return numberUtil          ; }
    public PlayerUtil       util_player         () { return playerUtil        ; }
    public ReflectionUtil   util_reflection     () { return reflectionUtil      ; }
    public Scheduler        util_scheduler      () { return scheduler           ; }
    public StringUtil       util_string         () { return stringUtil          ; }
    public ThreadUtil       util_thread         () { return threadUtil          ; }
    public WebUtil          util_web            () { return webUtil             ; }
}
