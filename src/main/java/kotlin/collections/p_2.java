package kotlin.collections;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The app's in-place list sort. */
public final class p_2 {
    private p_2() {
    }

    /** Sorts [list] in place by [comparator]; a list of one element or none is left as it is. */
    public static <T> void j(List<T> list, Comparator<? super T> comparator) {
        if (list.size() > 1) Collections.sort(list, comparator);
    }
}
