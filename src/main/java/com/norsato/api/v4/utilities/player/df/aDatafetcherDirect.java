package com.norsato.api.v4.utilities.player.df;

import com.norsato.api.v4.jAPI;

/** An abstract, direct datafetcher object.
  * @param <I> The input type.
  * @param <O> The output type. */
public abstract class aDatafetcherDirect<I, O> extends aDatafetcher<I,O>
{
    protected aDatafetcherDirect()
    {
        // nop
    }
    
    /**
     * Makes one blocking web request and parses the reply. Returns null for null input, missing
     * request info, a null or empty URL, or a request that threw.
     */
    @Override
    public final O fetch_remote0(final I input)
    {
        if (input == null)
        {
            return null;
        }

        final RequestInfo  request = this.requestInfoGen(input);
        if (request == null || request.url == null || request.url.isEmpty())
        {
            return null;
        }
        
        String response = null;
        try
        {
            // Without a payload, a simple post to the URL is made; with one, the payload goes
            // through post_http.
            if (request.payload == null)
            {
                response = jAPI.instance.util_web().post_simple(request.url);
            }
            else
            {
                response = jAPI.instance.util_web().post_http(request.url, request.payload, true);
            }
        }
        catch (final Exception e)
        {
            jAPI.instance.util_console().debug(e);
        }
        
        // responseHandle is only ever given a non-null string, though it may be empty.
        return response == null ? null : this.responseHandle(response);
    }

    /** Generate the request info.
      * @param input The fetch input.
      * @return The request info. */
    protected abstract RequestInfo requestInfoGen(final I input);
    
    /** Response handling.
      * @param response The raw response (not null, but can be empty).
      * @return The object. */
    protected abstract O responseHandle(final String response);
    
    /** Defines a request posting data. */
    protected static class RequestInfo
    {
        /**
         * A null or empty url makes fetch_remote0 return null without sending anything.
         */
        public final String url;
        public final String payload;
        
        public RequestInfo(final String url, final String payload)
        {
            this.url = url;
            this.payload = payload;
        }
        
        public RequestInfo(final String url)
        {
            this(url, null);
        }
    }
}
