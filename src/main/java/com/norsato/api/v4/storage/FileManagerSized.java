/*
 * Bounds the cache to maxcachesize entries by evicting from the front, where the oldest appended
 * entries sit, and writes each evicted value to its file and .jbu backup.
 */
package com.norsato.api.v4.storage;

import com.norsato.api.v4.jAPI;
import com.norsato.api.v4.object.LinkedObjectAB;

public abstract class FileManagerSized<K,V> extends FileManager<K,V>{
	
	protected final int maxcachesize;
	
	protected FileManagerSized(final int maxcachesize){
		super();
		if(maxcachesize<=0)
			throw new IllegalArgumentException("MaxCacheSize must be at least 1!");
		this.maxcachesize=maxcachesize;		
	}
	
	@Override
	protected final void checkLength(){
		//Evict the oldest entries, saving each; on a failed save keep the entry and stop.
		while(cache.size()>maxcachesize){
			LinkedObjectAB<K,V> object=cache.getFirst();
			cache.removeFirst();
			try{
				super.save0(object.b,fileGet(object.a));
			}catch(Exception e){
				jAPI.instance.util_console().debug(e);
				// Re-added at the back and the loop ends, so the cache may stay over its limit
				// until the next checkLength.
				cache.addLast(object);
				return;
			}
		}
    }

}
