package androidx.fragment.app;

import paging.ItemList;
import paging.ListDiffer;

/**
 * A finished diff waiting to be applied by differ f: generation b, the old list c, the snapshot
 * d of the new list and the new list e.
 */
public final class l1_2 {
    public final ListDiffer f;
    public final int b;
    public final ItemList c;
    public final ItemList d;
    public final ItemList e;

    public l1_2(ListDiffer f, int b, ItemList c, ItemList d, ItemList e) {
        this.f = f;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
