/*
 * Common type for JSONLong and JSONDouble that exposes the value as a Number.
 */
package com.norsato.api.v4.json;

public interface JSONNumber extends JSONAware
{
    public Number get();
}
