/*
 * Declares a file-backed data object: its file, save() and the boolean-returning save0(), and an
 * autosave flag.
 */
package com.norsato.api.v4.storage;

import java.io.File;
import java.io.IOException;

public interface iDataFile{
	
	public File getFile();
	public void setFile(File file);
	
	public void save()throws IOException;
	public boolean save0();
	
	public boolean getAutosave();
	public void setAutosave(boolean autosave);
}
