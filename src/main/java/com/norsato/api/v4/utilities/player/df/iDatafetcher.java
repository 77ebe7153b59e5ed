package com.norsato.api.v4.utilities.player.df;

import com.norsato.api.v4.runnable.ObjectRunnableB;

/** An interface definition for a datafetcher.
  * @param <I> The input type.
  * @param <O> The output type. */
public interface iDatafetcher<I, O>
{
    /** Fetch a dataset.
      * @param input The input data.
      * @param maxtimediff The maximum allowed time difference between the last store and right now.
      * @return The output data. */
    public O fetch(final I input, final long maxtimediff);
    
    /** Fetch a dataset.
      * @param input The input data.
      * @param callback The callback to say the output data to. */
    public void fetch(final I input, final ObjectRunnableB<O> callback);
    
    /** Fetch a dataset.
      * @param input The input data.
      * @param callback The callback to say the output data to.
      * @param maxtimediff The maximum allowed time difference between the last store and right now. */
    public void fetch(final I input, final ObjectRunnableB<O> callback, final long maxtimediff);
    
    /** Fetch a dataset without caring about the time difference between the last store and right now.
      * @param input The input data.
      * @return The output data.
      * @see {@link #fetch(Object, long) fetch} */
    public O fetch(final I input);
}
