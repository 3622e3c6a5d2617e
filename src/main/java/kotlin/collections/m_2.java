package kotlin.collections;

import java.util.Collection;

/** The app's collection size helper. */
public final class m_2 {
    private m_2() {
    }

    /** The collection's size, or 10 for an iterable that is no collection. */
    public static int h(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
