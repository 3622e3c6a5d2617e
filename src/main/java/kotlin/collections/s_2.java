package kotlin.collections;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/** The app's map helpers. */
public final class s_2 {
    private s_2() {
    }

    /** The initial hash map capacity that holds the expected size without rehashing. */
    public static int c(int expectedSize) {
        if (expectedSize < 0) return expectedSize;
        if (expectedSize < 3) return expectedSize + 1;
        if (expectedSize < (1 << 30)) return (int) (expectedSize / 0.75f + 1.0f);
        return Integer.MAX_VALUE;
    }

    /** A map of the pairs, in their order; a later pair replaces an earlier one with the same key. */
    @SafeVarargs
    public static <K, V> Map<K, V> e(Pair<? extends K, ? extends V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>(c(pairs.length));
        for (Pair<? extends K, ? extends V> pair : pairs) map.put(pair.getFirst(), pair.getSecond());
        return map;
    }
}
