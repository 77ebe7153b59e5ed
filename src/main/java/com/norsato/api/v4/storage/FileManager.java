/*
 * Caches values loaded from per-key files in a list of key/value pairs, and writes each value next
 * to a .jbu backup copy. Subclasses say where a key's file is and how to read, write and create a
 * value. They also supply checkLength, which trims the cache and runs after get or set appends an
 * entry. Every manager that is constructed joins one static list, and all of its members are saved
 * when the jAPI save hook fires.
 */
package com.norsato.api.v4.storage;

import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.jIdObject;
import com.norsato.api.v4.object.LinkedObjectAB;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;

public abstract class FileManager<K,V> extends jIdObject{
	
	/**
	 * Created on the first construction of any manager, not when the class loads, and shared by
	 * every subclass.
	 */
	private static List<FileManager<?,?>> managers=null;
	
	private static void init(){
		managers=new LinkedList<FileManager<?,?>>();
		jAPI.instance.onSave(()->{
			for(FileManager<?,?> man:managers)
				man.saveAll();
		});
	}
	
	/**
	 * Key/value pairs in insertion order, oldest first; get0 returns the value of the first pair
	 * whose key equals the one given.
	 */
	protected final LinkedList<LinkedObjectAB<K,V>> cache;
	
	protected FileManager(){
		super();
		if(managers==null)
			init();
		cache=new LinkedList<LinkedObjectAB<K,V>>();
		managers.add(this);
	}
	
	private final V get0(K key){
		for(LinkedObjectAB<K,V> object:cache)
			if(key.equals(object.a))
				return object.b;
		// A key cached with a null value also gives null here, so get goes back to the files for
		// it.
		return null;
	}
	
	/**
	 * Looks in the cache, then the file, then the .jbu backup, and restores the file from the
	 * backup when that works. A new value is created and written only when both loads throw
	 * FileNotFoundException and createIfAbsend is true. If both files are missing and
	 * createIfAbsend is false, null is returned and nothing is cached. Other failures are logged
	 * and the key is cached with null.
	 */
	public V get(K key, boolean createIfAbsend){
		if(key==null)
			throw new NullPointerException("Key cannot be null!");
		V value=get0(key);
		if(value!=null)
			return value;
		File file=fileGet(key);
		value=null;
		try{
			value=fileLoad(file);
		}catch(Exception e){
			//If loading fails, restore from the backup file.
			try{
				File bufile=new File(file.getAbsolutePath()+".jbu");
				value=fileLoad(bufile);
				fileCopy(bufile,file);
			}catch(FileNotFoundException ex){
				if(e instanceof FileNotFoundException){
					if(!createIfAbsend)
						return null;
					try{
						value=create(key);
						try{
							save0(value, file);
						}catch(Exception exc){
							jAPI.instance.util_console().debug(exc);
						}
					}catch(Exception exc){
						jAPI.instance.util_console().debug(exc);
					}
				}else{
					jAPI.instance.util_console().debug(e);
					jAPI.instance.util_console().debug(ex);
				}
			}catch(Exception ex){
				jAPI.instance.util_console().debug(e);
				jAPI.instance.util_console().debug(ex);
			}
		}
		cache.addLast(new LinkedObjectAB<K,V>(key,value));
		checkLength();
		return value;
	}
	
	/**
	 * The key's old cache entries are dropped first. A null value deletes the key's file through
	 * save0, and its .jbu backup, so get cannot restore it. A non-null value is appended to the
	 * cache and then written at once.
	 */
	public void set(final K key, final V value){
		if(key==null)
			throw new NullPointerException("Key cannot be null!");
		cache.removeIf(object->key.equals(object.a));
		if(value!=null){
			cache.addLast(new LinkedObjectAB<K,V>(key,value));
			checkLength();
		}
		try{
			File file=fileGet(key);
			save0(value, file);
			if(value==null)
				new File(file.getAbsolutePath()+".jbu").delete();
		}catch(Exception e){
			jAPI.instance.util_console().debug(e);
		}
	}
	
	protected abstract void save(V value, File file)throws Exception;
	
	/**
	 * The backup is refreshed only after save returns normally, so a save that throws leaves the
	 * previous .jbu copy untouched; a null value deletes only the primary file.
	 */
	protected final void save0(V value, File file)throws Exception{
		if(value==null)
			file.delete();
		else{
			save(value,file);
			fileCopy(file,new File(file.getAbsolutePath()+".jbu"));
		}
	}
	
	/**
	 * Writes every cached entry, including null values, which delete their files; a failure is
	 * logged and the loop moves on to the next entry.
	 */
	protected void saveAll(){
		for(LinkedObjectAB<K,V> object:cache){
			if(object==null)
				continue;
			try{
				File file=fileGet(object.a);
				if(file==null)
					continue;
				save0(object.b, file);
			}catch(Exception e){
				jAPI.instance.util_console().debug(e);
			}
		}
	}
	
	/**
	 * Writes only the primary file, without refreshing the .jbu copy, and returns quietly when the
	 * key is null, not cached with a value, or has no file.
	 */
	public final void save(K key)throws Exception{
		if(key==null)
			return;
		V value=get0(key);
		if(value==null)
			return;
		File file=fileGet(key);
		if(file==null)
			return;
		save(value, file);
	}
	
	/**
	 * Boolean form of save(K): it logs any exception and returns false.
	 */
	public final boolean save0(K key){
		try{
			save(key);
			return true;
		}catch(Exception e){
			jAPI.instance.util_console().debug(e);
			return false;
		}
	}
	
	protected abstract V create(K key)throws Exception;
	
	protected abstract File fileGet(K key);
	
	protected abstract V fileLoad(File file)throws Exception;
	
	protected abstract void checkLength();
	
	/**
	 * 
	 * @param src File: source
	 * @param dest File: destination
	 * @return if the copy was successful
	 */
	private boolean fileCopy(File src, File dest){
		if(src==null || dest==null)
			return false;
		if(src.exists()){
			FileInputStream input=null;
			FileOutputStream output=null;
			try{
				input=new FileInputStream(src);
				output=new FileOutputStream(dest);
				byte[] buff=new byte[512];
				int len;
				// Copies in 512-byte chunks until read reports no more bytes; when src does not
				// exist, nothing is copied and false is returned.
				while((len=input.read(buff))>0)
					output.write(buff, 0, len);
				return true;
			}catch(Exception e){
				jAPI.instance.util_console().debug(e);
				return false;
			}finally{
				if(input!=null)
					try{input.close();}catch(Exception e){}
				if(output!=null)
					try{output.close();}catch(Exception e){}
			}
		}
		return false;
	}
}
