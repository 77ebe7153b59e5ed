package com.norsato.api.v4;

import java.util.Iterator;

/**
 * <b> ID Map. </b>
 * <br><br>
 * jIdMap stores objects on a mapped container. Objects are stored with an ID, either
 * given by the caller or generated from an ID generator seeded with the current time.
 * <br><br>
 * This map allows the developper to fetch objects with ease by ID instead of index.
 */
public final class jIdMap<A> implements Iterable<A> {

    /**  List of ID's. */
    private long[] ids;

    /** Associated object. */
    private Object[] objects;

    /** Loaded null objects on list for index optimization. */
    private int nullObjects;

    /** List's size. */
    private int nextIndex;

    /** Capacity leap. */
    private int capacityLeap;

    /** ID generator, initialized when requested on user new ID. */
    private jIdGen idgen;

    /**
     * Constructor, instantiates this jIdMap.
     * @param capacity - capacity used to initialize id list and capacity leap.
     */
    public jIdMap(int capacity) {
        this.ids = new long[capacity];
        this.objects = new Object[capacity];
        this.nullObjects = 0;
        this.nextIndex = 0;
        this.capacityLeap = Math.max(capacity, 1);
        this.idgen = null;
    }

    /**
     * Method to add an object with the provided id.
     * @param object - object to add.
     * @param id - object id.
     */
    public void add(A object, long id) {
        // -1 marks a freed slot in ids, so it cannot be stored as a real id.
        if(id == -1L)throw new IllegalArgumentException("ID cannot be -1 !");
        // The first freed slot is reused before anything is appended. nullObjects counts the holes
        // left by removals.
        if(nullObjects > 0) {
            int ri=-1,n=objects.length-1;
            while(ri++ < n) {
                if(ids[ri] == -1L) {
                    objects[ri] = object;
                    ids[ri] = id;
                    nullObjects--;
                    return;
                }
            }
            // No hole was found, so the counter is reset and the object is appended.
            nullObjects = 0;
        }
        // Grows by capacityLeap, e.g. capacity 10 gives array lengths 10, 20, 30. A capacity of 0
        // grows by 1.
        if(nextIndex >= objects.length) {
            grow();
        }
        objects[nextIndex] = object;
        ids[nextIndex] = id;
        nextIndex++;
    }

    /**
     * Method to add an object with a new generated id.
     * @param object - object to add.
     * @return Long - the assigned id.
     */
    public long add(A object) {
        if(idgen == null) {
            // Seeded once with the current time in milliseconds. Later ids rise by one per call.
            idgen = new jIdGen(System.currentTimeMillis());
        }
        long id = idgen.next();
        // Generated ids are not checked against ids given to add(object, id).
        add(object, id);
        return id;
    }

    /** Method to clear this id map. */
    public void clear(){
        // Arrays shrink back to the initial capacity. The id generator keeps its position, so
        // later generated ids do not repeat earlier ones.
        this.ids = new long[capacityLeap];
        this.objects = new Object[capacityLeap];
        this.nullObjects = 0;
        this.nextIndex = 0;
    }

    /**
     * Method to ask from this id map if an object is contained.
     * @param object - object to find.
     * @return Boolean - true if object is found, false otherwise.
     */
    public boolean contains(A object) {
        // Linear scan over the appended entries using equals(). Holes are not entries.
        int ri = -1, n = nextIndex - 1;
        while(ri++ < n) {
            Object o = objects[ri];
            if(o == null) {
                if(object == null && ids[ri] != -1L) {
                    return true;
                }else {
                    continue;
                }
            }
            if(object != null && object.equals(o)) {
                return true;
            }
        }
        return false;
    }

    /** @return Integer - The size of this id map. */
    public int size() {
        // Appended entries minus holes, e.g. 5 appended with 2 removed gives 3.
        return nextIndex - nullObjects;
    }

    /**
     * Method to ask from this map an object with the given ID.
     * @param id - the object's id.
     * @return A - the object if found, null otherwise.
     */
    @SuppressWarnings("unchecked")
    public A get(long id) {
        // Linear scan. The first slot with a matching id wins.
        int ri = -1, n = ids.length - 1;
        while(ri++ < n) {
            if(ids[ri] == id) {
                return (A) objects[ri];
            }
        }
        return null;
    }

    /**
     * Method to remove an object from this map.
     * @param object - object to remove.
     * @return Boolean - true if object has been removed, false otherwise.
     */
    public boolean remove(A object) {
        // Only the first equal object is removed.
        int ri = -1, n = nextIndex - 1;
        while(ri++ < n) {
            Object o = objects[ri];
            if(o == null) {
                if(object == null && ids[ri] != -1L) {
                    remove0(ri);
                    return true;
                }else {
                    continue;
                }
            }
            if(object != null && object.equals(o)) {
                remove0(ri);
                return true;
            }
        }
        return false;
    }

    /**
     * Alternate method to remove an object with the given id from this map.
     * @param id - id to look with.
     * @return A - The removed object.
     */
    public A remove(long id) {
        // Slots past nextIndex are unused and holes carry -1, so neither is matched.
        int ri = -1, n = nextIndex - 1;
        while(ri++ < n) {
            if(ids[ri] == id && id != -1L) {
                return remove0(ri);
            }
        }
        return null;
    }

    /** Internal method for remove. */
    @SuppressWarnings("unchecked")
    private final A remove0(int index) {
        // The slot stays in place as a hole, with a null object and id -1. nextIndex is not
        // lowered, which is why size() subtracts nullObjects.
        A a = (A) objects[index];
        objects[index] = null;
        ids[index] = -1L;
        nullObjects++;
        return a;
    }

    /** Method to grow this id map. */
    private final void grow() {
        // Both arrays grow by the same amount so an index still pairs an object with its id.
        Object[] newObjectArray = new Object[objects.length + capacityLeap];
        long[] newIdArray = new long[ids.length + capacityLeap];
        System.arraycopy(objects, 0, newObjectArray, 0, objects.length);
        System.arraycopy(ids, 0, newIdArray, 0, ids.length);
        this.objects = newObjectArray;
        this.ids = newIdArray;
    }

    /**
     * Method to retrieve this id map id list.
     * @return Long[] - a array of all id.
     */
    public final long[] getIds() {
        // The result is sized to size(). Holes are skipped.
        long[] result = new long[size()];
        int pos = 0;
        for(int i = 0; i < ids.length; i++) {
            if(objects[i] == null && ids[i] == -1L) {
                continue;
            }
            if(pos >= result.length) {
                break;
            }
            result[pos++] = ids[i];
        }
        return result;
    }

    /** @see Iterable#iterator() */
    @Override
    public Iterator<A> iterator() {
        return new jIterator();
    }

    /** Iterator implementation. */
    private class jIterator implements Iterator<A>{
        private int position = 0;
        @Override
        public boolean hasNext() {
            // Skip removed slots before checking for remaining entries
            while(position < nextIndex && objects[position] == null && ids[position] == -1L) {
                position++;
            }
            return position < nextIndex;
        }
        @SuppressWarnings("unchecked")
        @Override
        public A next() {
            // Holes are skipped here as well as in hasNext().
            if(objects[position] == null && ids[position] == -1L) {
                position++;
                return next();
            }
            return (A) objects[position++];
        }
    }
}
