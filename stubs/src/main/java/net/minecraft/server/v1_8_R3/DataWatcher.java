package net.minecraft.server.v1_8_R3;

/** Stand-in for the game server's entity metadata holder; only its watchable object is used. */
public class DataWatcher {

    /** One metadata entry: value type id, index, value, and whether it changed. */
    public static class WatchableObject {

        private final int type;
        private final int id;
        private final Object value;
        private boolean dirty;

        public WatchableObject(int type, int id, Object value) {
            this.type = type;
            this.id = id;
            this.value = value;
        }

        /** Sets the changed flag. */
        public void a(boolean dirty) {
            this.dirty = dirty;
        }

        @Override
        public String toString() {
            return "WatchableObject{type=" + type + ", id=" + id + ", value=" + value + ", dirty=" + dirty + "}";
        }
    }
}
