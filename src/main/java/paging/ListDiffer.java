package paging;

import androidx.recyclerview.widget.b;

/**
 * Moves an adapter from one paged list to the next. While a diff is computed the old list is
 * kept as snapshot and current is null; generation counts submitted lists so a stale diff is
 * dropped.
 */
public final class ListDiffer {
    public final b updateCallback;
    public final Object listCallback;
    public final Runnable onListChanged;
    public int generation;
    public ItemList snapshot;
    public ItemList current;

    public ListDiffer(b updateCallback, Object listCallback, Runnable onListChanged) {
        this.updateCallback = updateCallback;
        this.listCallback = listCallback;
        this.onListChanged = onListChanged;
    }

    public void notifyListChanged() {
        if (onListChanged != null) {
            onListChanged.run();
        }
    }
}
