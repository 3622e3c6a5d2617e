package androidx.appcompat.widget;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A growing list builder: c holds the items, a counts them, b adds one, c(int) makes room for at
 * least that many, and d gives an unmodifiable list of what was added.
 */
public final class a_2 {
    public Object[] c = new Object[4];
    public int a;

    public final void b(Object item) {
        c(a + 1);
        c[a++] = item;
    }

    public final void c(int minCapacity) {
        if (c.length < minCapacity) {
            c = Arrays.copyOf(c, Math.max(minCapacity, c.length * 2));
        }
    }

    public final List<Object> d() {
        return Collections.unmodifiableList(Arrays.asList(Arrays.copyOf(c, a)));
    }
}
