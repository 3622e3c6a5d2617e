package androidx.recyclerview.widget;

/**
 * The difference between an old list of e items and a new one of newSize items. b holds, for
 * each old item, its new position shifted left by 4 with flags in the low 4 bits, or 0 when it
 * was removed. a hands the difference on as a removal of the old items and an insertion of the
 * new ones.
 */
public final class o_2 {
    public final int e;
    public final int newSize;
    public final int[] b;

    public o_2(int oldSize, int newSize, int[] oldStatuses) {
        this.e = oldSize;
        this.newSize = newSize;
        this.b = oldStatuses;
    }

    public void a(ListUpdateCallback callback) {
        if (e > 0) {
            callback.onRemoved(0, e);
        }
        if (newSize > 0) {
            callback.onInserted(0, newSize);
        }
    }
}
