package kotlin.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The app's list builders. */
public final class l_2 {
    private l_2() {
    }

    /** A read-only list of the elements. */
    @SafeVarargs
    public static <T> List<T> e(T... elements) {
        return elements.length == 0 ? Collections.emptyList() : Arrays.asList(elements);
    }

    /** Thrown when an index counter overflows Int (throwIndexOverflow). */
    public static void g() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** A mutable list of the elements, in order (mutableListOf). */
    @SafeVarargs
    public static <T> List<T> f(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    /** A mutable list of the elements. */
    @SafeVarargs
    public static <T> ArrayList<T> c(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
