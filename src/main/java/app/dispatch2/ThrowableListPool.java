package app.dispatch2;

import java.util.ArrayList;
import java.util.List;

/** Hands out lists for the errors of a load, reusing the ones given back. */
public final class ThrowableListPool {
    private final ArrayList<List<Throwable>> free = new ArrayList<>();

    public synchronized List<Throwable> acquire() {
        return free.isEmpty() ? new ArrayList<>() : free.remove(free.size() - 1);
    }

    public synchronized void release(List<Throwable> list) {
        list.clear();
        free.add(list);
    }
}
