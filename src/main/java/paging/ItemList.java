package paging;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list: storage holds the loaded items between runs of not-yet-loaded (null) slots, and
 * lastLoad is the position last asked for.
 */
public final class ItemList {
    public final Storage storage;
    public int lastLoad;
    public Object callback;

    public ItemList(Storage storage) {
        this.storage = storage;
    }

    public boolean isEmpty() {
        return storage.size() == 0;
    }

    /** Makes position the one last asked for, so loading continues around it. */
    public void loadAround(int position) {
        if (position < 0 || position >= storage.size()) {
            throw new IndexOutOfBoundsException("Index: " + position + ", Size: " + storage.size());
        }
        lastLoad = position;
    }

    /** Takes over the list callback from previous and listens with callback from now on. */
    public void attachCallback(ItemList previous, Object callback) {
        this.callback = callback;
    }

    /** Loaded items with leadingNullCount empty slots before them and trailing ones after. */
    public static final class Storage {
        public final List<Object> items = new ArrayList<>();
        public int leadingNullCount;
        public int trailingNullCount;
        public int storageCount;

        public int leadingNulls() {
            return leadingNullCount;
        }

        public int trailingNulls() {
            return trailingNullCount;
        }

        public int size() {
            return leadingNullCount + items.size() + trailingNullCount;
        }
    }
}
