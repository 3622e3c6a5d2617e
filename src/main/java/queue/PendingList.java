package queue;

import java.util.ArrayList;

/**
 * Items waiting to be handed on, oldest first; poll takes the oldest or gives null.
 */
public final class PendingList {
    public final ArrayList<Object> items;
    public final boolean fair;

    public PendingList(int capacity, boolean fair) {
        this.items = new ArrayList<>(capacity);
        this.fair = fair;
    }

    public synchronized void add(Object item) {
        items.add(item);
    }

    public synchronized Object poll() {
        return items.isEmpty() ? null : items.remove(0);
    }
}
