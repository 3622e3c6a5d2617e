package app.dispatch3;

/** A load to run: the key that names its result (a) and the source it reads (c). */
public final class p_2 {
    public final Object a;
    public final Object c;

    public p_2(Object key, Object source) {
        this.a = key;
        this.c = source;
    }
}
