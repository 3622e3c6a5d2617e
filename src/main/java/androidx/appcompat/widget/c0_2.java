package androidx.appcompat.widget;

/**
 * A holder whose use is chosen by kind. A logged event keeps its builder in a; a decode job
 * factory keeps its disk cache provider in c and its pool in d.
 */
public final class c0_2 {
    public final int kind;
    public final Object a;
    public Object c;
    public Object d;

    public c0_2(Object a, int kind) {
        this.a = a;
        this.kind = kind;
    }
}
