package app.collection;

/**
 * Objects keyed by int, kept in parallel arrays sorted by key: keys[i] maps to values[i] for i
 * below size.
 */
public final class IntSparseArray {
    public int[] keys;
    public Object[] values;
    public int size;

    public IntSparseArray() {
        this.keys = new int[10];
        this.values = new Object[10];
        this.size = 0;
    }
}
