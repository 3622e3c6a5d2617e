package app.dispatch3;

import java.util.ArrayDeque;

/** A pool keeping up to its size of released objects for reuse. */
public final class ObjectPool {
    private final int maxSize;
    private final ArrayDeque<Object> free = new ArrayDeque<>();

    public ObjectPool(int maxSize) {
        this.maxSize = maxSize;
    }

    /** A pooled object, or null when none is free. */
    public synchronized Object acquire() {
        return free.poll();
    }

    /** Gives an object back; false when the pool is full. */
    public synchronized boolean release(Object item) {
        if (free.size() >= maxSize) {
            return false;
        }
        free.push(item);
        return true;
    }
}
