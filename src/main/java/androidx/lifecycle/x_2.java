package androidx.lifecycle;

/**
 * A value that other threads post: f holds the value posted and not yet set (k_3 when there is none),
 * guarded by a; k sets the value.
 */
public class x_2 {
    public static final Object k_3 = new Object();
    public final Object a = new Object();
    public volatile Object f = k_3;
    private volatile Object value = k_3;

    public void k(Object newValue) {
        value = newValue;
    }

}
