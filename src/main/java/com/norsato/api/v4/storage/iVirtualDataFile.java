/*
 * Declares map-like access to keyed data, with bulk and single puts, lookups, typed lookups by
 * default value or class, removal, and key and value views; aVirtualDataFile implements it.
 */
package com.norsato.api.v4.storage;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface iVirtualDataFile<K,V>{
	
	public void addAll(Map<K, V> data, boolean override);
	public void addAll(Map<K, V> data);
	public boolean containsKey(Object key);
	public boolean containsValue(Object value);
	public void clear();
	public void put(K key, V value);
	public V get(K key);
	
	public <T extends V> T get(K key, T value, boolean saveIfAbsend);
	public <T> T get(K key, Class<T> clazz);
	
	public V remove(K key);
	
	public Set<K> keySet();
	public Collection<V> values();
	
}
