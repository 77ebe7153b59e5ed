/*
 * Persists one object per file through a BytableParser and keeps a sibling copy with a .jbu suffix
 * as a backup. save writes the file and, only when writing succeeds, copies it over the backup.
 * load reads the file and, if parsing fails, falls back to the backup and copies it back over the
 * damaged file.
 */
package com.norsato.api.v4.bytable;

import com.norsato.api.v4.jAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class BytableFileLoader<A> 
{
	private final BytableParser<A> parser;
	
	public BytableFileLoader(BytableParser<A> parser) {
		if (parser == null) throw new NullPointerException("Parser cannot be null!");
		this.parser = parser;
	}
	
	/**
	 * Read entity from file
	 * Loads backup if the file cannot be read
	 */
	public A load(File file)
	{
		// A missing primary file returns null without consulting the backup.
		if (!file.exists()) return null;
		try {
			return Bytalizer.debytalize(file, parser);
		} catch (Exception e) {
			// Try to load backup
			File bufile = new File(file.getAbsolutePath() + ".jbu");
			A val;
			try {
				val = Bytalizer.debytalize(bufile, parser);
			} catch (FileNotFoundException ex) {
				// No backup
				jAPI.instance.util_console().debug(e);
				return null;
			} catch (Exception ex) {
				// Backup error
				jAPI.instance.util_console().debug(e);
				jAPI.instance.util_console().debug(ex);
				return null;
			}
			// Restores the primary from the backup so the next load reads it directly; the parsed
			// value is returned even if this copy fails.
			fileCopy(bufile, file);
			return val;
		}
	}
	
	/**
	 * Save entity on file and keep a backup copy
	 */
	public boolean save(A object, File file) {
		if (file.getParentFile() != null && !file.getParentFile().exists()) file.getParentFile().mkdirs();
		try {
			Bytalizer.bytalize(object, parser, file);
		} catch (Exception e) {
			jAPI.instance.util_console().debug(e);
			return false;
		}
		fileCopy(file, new File(file.getAbsolutePath() + ".jbu"));
		return true;
	}
	
	/**
	 * Copy src to dest
	 */
	private boolean fileCopy(File src, File dest) {
		if (src == null || dest == null || !src.exists()) return false;
		
		FileInputStream input = null;
		FileOutputStream output = null;
		
		try {
			input = new FileInputStream(src);
			output = new FileOutputStream(dest);
			int len; byte[] buff = new byte[512];
			while ((len = input.read(buff)) > 0) output.write(buff, 0, len);
			return true;
		} catch (Exception e) {
			jAPI.instance.util_console().debug(e);
			return false;
		} finally {
			if (input != null)
				try {input.close();} catch (Exception e) {}
			if (output != null)
				try {output.close();} catch (Exception e) {}
		}
		
	}
	
}
