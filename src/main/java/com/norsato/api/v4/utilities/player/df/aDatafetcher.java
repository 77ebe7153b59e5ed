package com.norsato.api.v4.utilities.player.df;

import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.runnable.ObjectRunnableB;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** An abstract datafetcher object.
  * @param <I> The input type.
  * @param <O> The output type. */
public abstract class aDatafetcher<I, O> implements iDatafetcher<I, O>, Runnable
{
    /**
     * Pending remote requests: each input maps to the callbacks waiting for it. fetch_remote fills
     * this and run() drains it.
     */
    protected Map<I, List<ObjectRunnableB<O>>> requests;
    
    protected aDatafetcher()
    {
        this.requests = new HashMap<I, List<ObjectRunnableB<O>>>();
    }
    
    @Override
    public final void run()
    {
        synchronized(this.requests)
        {
            if (this.requests.isEmpty()) return;
            
            // The current batch is taken out and a fresh map put in place before fetching. Each
            // input is then fetched once, however many callbacks wait on it.
            // fetch_remote adds under the same lock as this swap, so no callback goes into a
            // batch that has already been taken.
            final Map<I, List<ObjectRunnableB<O>>> requests;
            synchronized (this)
            {
                requests = this.requests;
                this.requests = new HashMap<I, List<ObjectRunnableB<O>>>();
            }

            for (final I input : requests.keySet())
            {
                // A failed fetch gives null, and that null is still handed to every waiting
                // callback.
                final O output = this.run(input);
                for (final ObjectRunnableB<O> callback : requests.get(input))
                {
                    // A throwing callback is logged and does not stop the callbacks after it.
                    try
                    {
                        callback.run(output);
                    }
                    catch (final Exception e)
                    {
                        jAPI.instance.util_console().debug(e);
                    }
                }
            }
        }
    }

    /** Run one data request.
      * @param input The input data.
      * @return The output data.
      * @see {@link #run() run()}. */
    protected final O run(final I input)
    {
        // Only non-null results are stored. Any exception is logged and turned into null.
        try
        {
            final O output = this.fetch_remote0(input);
            if (output != null)
            {
                this.store(input, output);
            }
            return output;
        }
        catch (final Exception e)
        {
            jAPI.instance.util_console().debug(e);
            return null;
        }
    }

    @Override
    public final void fetch(final I input, final ObjectRunnableB<O> callback, final long maxtimediff)
    {
        // A cached hit calls back at once on the caller's thread and never with null. A miss is
        // queued until the next run().
        final O output = this.fetch(input, maxtimediff);
        if (output != null)
        {
            try
            {
                callback.run(output);
            }
            catch (final Exception e)
            {
                jAPI.instance.util_console().debug(e);
            }
        }
        else
        {
            this.fetch_remote(input, callback);
        }
    }

    @Override
    public final void fetch(final I input, final ObjectRunnableB<O> callback)
    {
        // -1 means no age limit.
        this.fetch(input, callback, -1L);
    }
    
    @Override
    public final O fetch(final I input)
    {
        return this.fetch(input, -1L);
    }
    
    /** Queue a fetch from a remote database.
      * @param input The input data.
      * @param callback The callback to say the output data to. */
    public final synchronized void fetch_remote(final I input, final ObjectRunnableB<O> callback)
    {
        if (!this.requests.containsKey(input))
        {
            this.requests.put(input, new LinkedList<ObjectRunnableB<O>>());
        }
        this.requests.get(input).add(callback);
    }
        
    /** Internal fetch from a remote database.
      * @param input The input data.
      * @return The output data. */
    public abstract O fetch_remote0(final I input);
    
    /** Store a dataset.
      * @param input The input data.
      * @param output The output data. */
    protected abstract void store(final I input, final O output);
}
