/*
 * Holds key/value data in a wrapped map together with creation and modification times in epoch
 * milliseconds. Each mutating method here stamps date_modified before it changes the map, and
 * subclasses supply save(File) to persist the data. Changes made through the keySet and values
 * views reach the map without updating the timestamp.
 */
package com.norsato.api.v4.storage;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class aVirtualDataFile<K,V> implements iVirtualDataFile<K,V>{
	
	protected Map<K,V> data;
	protected long date_creation;
	protected long date_modified;
	
	/**
	 * The caller's map is stored as given, not copied, so later changes to it show up here.
	 */
	protected aVirtualDataFile(final Map<K,V> data, final long date_creation, final long date_modified){
		this.data=data;
		this.date_creation=date_creation;
		this.date_modified=date_modified;
	}
	
	protected aVirtualDataFile(final Map<K,V> data){
		this.data=data;
		this.date_modified=this.date_creation=System.currentTimeMillis();
	}
	
	protected aVirtualDataFile(){
		this(new HashMap<K,V>());
	}
	
	@Override
	public void addAll(Map<K, V> data, boolean override){
		this.date_modified=System.currentTimeMillis();
		for(K key:data.keySet()){
			if(!override && this.data.containsKey(key))
				continue;
			this.data.put(key, data.get(key));
		}
	}
	
	@Override
	public void addAll(Map<K, V> data){
		this.addAll(data, true);
	}
	
	public void addAll(aVirtualDataFile<K,V> file, boolean override){
		this.addAll(file.data, override);
	}
	
	public void addAll(aVirtualDataFile<K,V> file){
		this.addAll(file, true);
	}
	
	@Override
	public boolean containsKey(Object key){
		return data.containsKey(key);
	}
	
	@Override
	public boolean containsValue(Object value){
		return data.containsValue(value);
	}
	
	@Override
	public void clear(){
		this.date_modified=System.currentTimeMillis();
		data.clear();
	}
	
	@Override
	public void put(K key, V value){
		this.date_modified=System.currentTimeMillis();
		data.put(key, value);
	}
	
	@Override
	public V get(K key){
		return data.get(key);
	}
	
	@Override
	public <T extends V> T get(K key, T defaultValue, boolean saveIfAbsend){
		// A key stored with a null value counts as absent: the default is returned and, if
		// saveIfAbsend is true, written over that null.
		T value=null;
		try{
			value=(T)get(key);
		}catch(ClassCastException e){}
		if(value==null){
			if(saveIfAbsend)
				put(key,defaultValue);
			return defaultValue;
		}else
			return value;
	}
	
	@Override
	public <T> T get(K key, Class<T> clazz){
		try{
			// Null means either that the key is absent or that its value is not of type clazz.
			return clazz.cast(get(key));
		}catch(ClassCastException e){
			return null;
		}
	}
	
	@Override
	public V remove(Object key){
		this.date_modified=System.currentTimeMillis();
		return data.remove(key);
	}
	
	public long getDateCreation(){
		return date_creation;
	}

	public long getDateModified(){
		return date_modified;
	}
	
	public Set<K> keySet(){
		return data.keySet();
	}
	
	public Collection<V> values(){
		return data.values();
	}
	
	public abstract void save(File file)throws IOException;
	
	/**
	 * Reports an IOException as false; other exceptions still propagate.
	 */
	public boolean save0(File file){
		try{
			save(file);
			return true;
		}catch(IOException e){
			return false;
		}
	}
	
}
