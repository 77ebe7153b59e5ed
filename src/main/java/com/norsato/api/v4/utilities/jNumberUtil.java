/*
 * Parses strings into boxed numbers, returning null instead of throwing when the text does not
 * parse, with is* checks that test for a non-null parse.
 */
package com.norsato.api.v4.utilities;

import com.norsato.api.v4.jAPI;

public abstract class jNumberUtil extends aUtil {

	protected jNumberUtil(jAPI api) {
		super(api);
	}
	
	/**
	 * Out-of-range text also yields null: "127" parses, "128" gives null.
	 */
	public Byte toByte(String string) {
		try {
			return Byte.parseByte(string);
		} catch(NumberFormatException e) {
			return null;
		}
	}
	
	public boolean isByte(String string) {
		return toByte(string) != null;
	}
	
	/**
	 * Double.parseDouble trims surrounding whitespace and accepts forms like "1e3" or "NaN", so "
	 * 5" passes here but not in toInteger.
	 */
	public Double toDouble(String string) {
		try {
			return Double.parseDouble(string);
		} catch(NumberFormatException e) {
			return null;
		}
	}
	
	public boolean isDouble(String string) {
		return toDouble(string) != null;
	}
	
	public Float toFloat(String string) {
		try {
			return Float.parseFloat(string);
		} catch(NumberFormatException e) {
			return null;
		}
	}
	
	public boolean isFloat(String string) {
		return toFloat(string) != null;
	}
	
	/**
	 * toInt and isInt are aliases that delegate to the Integer versions.
	 */
	public Integer toInt(String string) {
		return toInteger(string);
	}
	
	public Integer toInteger(String string) {
		try {
			return Integer.parseInt(string);
		} catch(NumberFormatException e) {
			return null;
		}
	}
	
	public boolean isInt(String string) {
		return isInteger(string);
	}
	
	public boolean isInteger(String string) {
		return toInteger(string) != null;
	}
	
	public Long toLong(String string) {
		try {
			return Long.parseLong(string);
		} catch(NumberFormatException e) {
			return null;
		}
	}
	
	public boolean isLong(String string) {
		return toLong(string) != null;
	}
	
	public Short toShort(String string) {
		try {
			return Short.parseShort(string);
		} catch(NumberFormatException e) {
			return null;
		}
	}
	
	public boolean isShort(String string) {
		return toShort(string) != null;
	}
	
}
