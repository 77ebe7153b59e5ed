package com.norsato.api.v4;

/**
 * <b> Generates ID. </b>
 * <br><br>
 * jIdGen generates IDs, expecting a starting point given on instantiation and returns increments
 * as requested by the user on method #next.
 */
public final class jIdGen {

    /** Current generated ID. */
    private long current;

    /**
     * Constructor, instantiates this jIdGen with provided starting point.
     * @param id - starting point.
     */
    public jIdGen(long id) {
        this.current = id;
    }

    /** Alternate constructor with 0 set as starting point. */
    public jIdGen() {
        // The first id returned is 0.
        this(0L);
    }

    /**
     * Method to generate current ID next step.
     * @return Long - the next ID.
     */
    public long next() {
        // Returns the value first and then increments it, so new jIdGen(5) yields 5, 6, 7 and so
        // on.
        return current++;
    }

}
