package kotlin.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

/** The app's list helpers (first element, copy, take, append). */
public final class k_2 {
    private k_2() {
    }

    /** The first element; throws on an empty list. */
    /** The element at index, or null outside the list (getOrNull). */
    public static Object t(int index, List<?> list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static Object r(List<?> list) {
        if (list.isEmpty()) throw new NoSuchElementException("List is empty.");
        return list.get(0);
    }

    /** A new list holding the elements in iteration order. */
    public static <T> List<T> C(Iterable<? extends T> items) {
        List<T> list = new ArrayList<>();
        for (T item : items) list.add(item);
        return list;
    }

    /** The first n elements. */
    public static <T> List<T> A(Iterable<? extends T> items, int n) {
        if (n < 0) throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        List<T> list = new ArrayList<>();
        for (T item : items) {
            if (list.size() == n) break;
            list.add(item);
        }
        return list;
    }

    /** A new list of the collection's elements followed by the element. */
    public static <T> ArrayList<T> x(T element, Collection<? extends T> items) {
        ArrayList<T> list = new ArrayList<>(items.size() + 1);
        list.addAll(items);
        list.add(element);
        return list;
    }
}
