package bitmappool;

import java.util.List;

/** One key's group in the grouped linked map: its values and its neighbours in the ring. */
public final class LinkedEntry {
    public final Poolable key;
    public List<Object> values;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(Poolable key) {
        this.key = key;
        this.next = this;
        this.prev = this;
    }
}
