package com.norsato.api.v4;

/**
 * <b> jIdObject. </b>
 * <br><br>
 * This class is another generic class use to store objects in a collection.
 * It gives each element an unique ID. The ID will be assigned by a private static generator
 * shared by all instances of classes extending this class.
 */
public abstract class jIdObject {

    /** Private static ID generator. */
    private static final jIdGen idgen = new jIdGen();

    /** Unique ID. */
    public final long id;

    /** Constructor, initializes an object with unique ID. */
    protected jIdObject() {
        // One counter starting at 0 is shared by every subclass, so ids do not repeat across
        // subclasses.
        this.id = idgen.next();
    }

    /** @see Object#equals(Object) */
    @Override
    public boolean equals(Object object) {
        if(object == null) {
            return false;
        }
        if(!(object instanceof jIdObject)) {
            return false;
        }
        // Equality depends on the id alone, whatever the subclass.
        if(this.id == ((jIdObject)object).id) {
            return true;
        }
        return false;
    }

}
