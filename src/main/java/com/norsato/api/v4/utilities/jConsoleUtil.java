/*
 * Routes console output through six replaceable writer fields, one per level, that by default
 * prefix the message and print a line. The level methods read the current writer on each call, so
 * assigning a new writer redirects later messages.
 */
package com.norsato.api.v4.utilities;

import com.norsato.api.v4.jAPI;

import java.io.PrintStream;

public abstract class jConsoleUtil extends aUtil {

	/**
	 * Whether or not debug(Throwable) prints stack traces.
	 */
	public boolean debug = true;
	
	/**
	 * Used to write console messages.
	 */
	public interface ConsoleWriter {
		void write(Object message);
	}
	
	public ConsoleWriter writer_error;
	public ConsoleWriter writer_info;
	public ConsoleWriter writer_raw;
	public ConsoleWriter writer_severe;
	public ConsoleWriter writer_warning;
	public ConsoleWriter writer_debug;
	
	protected jConsoleUtil(jAPI api) {
		super(api);
		// Only errors go to standard error; severe, warning and the rest print on standard out.
		writer_error = new DefaultWriter("[Error]", System.err);
		writer_info = new DefaultWriter("[Info]", System.out);
		writer_raw = new DefaultWriter("", System.out);
		writer_severe = new DefaultWriter("[Severe]", System.out);
		writer_warning = new DefaultWriter("[Warning]", System.out);
		writer_debug = new DefaultWriter("[Debug]", System.out);
	}
	
	private static class DefaultWriter implements ConsoleWriter {
		private final String prefix;
		private final PrintStream stream;
		
		private DefaultWriter(String prefix, PrintStream stream) {
			this.prefix = prefix;
			this.stream = stream;
		}
		
		@Override
		public void write(Object obj_message) {
			// No separator is added, so info("ready") prints "[Info]ready"; the raw writer prints
			// the message alone.
			stream.println(prefix + obj_message);
		}
	}
	
	public void error(Object obj_message) {
		writer_error.write(obj_message);
	}
	
	public void info(Object obj_message) {
		writer_info.write(obj_message);
	}
	
	public void raw(Object obj_message) {
		writer_raw.write(obj_message);
	}
	
	public void severe(Object obj_message) {
		writer_severe.write(obj_message);
	}
	
	public void warn(Object obj_message) {
		writer_warning.write(obj_message);
	}
	
	public void warning(Object obj_message) {
		// Alias of warn, so replacing writer_warning covers both.
		warn(obj_message);
	}
	
	public void debug(Object obj_message) {
		writer_debug.write(obj_message);
	}
	
	/**
	 * Unlike debug(Object), this ignores writer_debug and prints the stack trace to standard
	 * error, and only while the debug flag is set.
	 */
	public void debug(Throwable throwable) {
		if(debug) {
			throwable.printStackTrace();
		}
	}
	
}
