/*
 * Chains two fetchers. The first maps the input to an intermediate, convert turns that into the
 * second fetcher's input, and the second yields the output. Either path returns null as soon as
 * the first stage finds nothing.
 */
package com.norsato.api.v4.utilities.player.df;

public abstract class aDatafetcherChainedAB<I, A, B, O> extends aDatafetcher<I, O>
{
    protected final aDatafetcher<I, A> fetcher1;
    protected final aDatafetcher<B, O> fetcher2;
    
    protected aDatafetcherChainedAB(final aDatafetcher<I,A> fetcher1, final aDatafetcher<B,O> fetcher2)
    {
        this.fetcher1 = fetcher1;
        this.fetcher2 = fetcher2;
    }

    @Override
    public final O fetch(final I input, final long maxtimediff)
    {
        final A intermediate = this.fetcher1.fetch(input, maxtimediff);
        if (intermediate == null)
        {
            return null;
        }
        
        final B converted = this.convert(input, intermediate);
        return this.fetcher2.fetch(converted, maxtimediff);
    }

    @Override
    public final O fetch_remote0(final I input)
    {
        // Uses run, not fetch_remote0, so the first stage logs its own exceptions and caches the
        // intermediate before the second stage starts.
        final A intermediate = this.fetcher1.run(input);
        if (intermediate == null)
        {
            return null;
        }
        
        final B converted = this.convert(input, intermediate);
        return this.fetcher2.run(converted);
    }
    
    protected abstract B convert(final I input, final A intermediate);
    
    @Override
    protected void store(final I input, final O output)
    {
        // nop
    }
}
