package download;

import java.util.ArrayList;

/**
 * The downloads now running; a holds them and is the lock for changes to them.
 */
public final class ActiveTasks {
    public static final ActiveTasks list = new ActiveTasks();

    public final ArrayList<Object> a = new ArrayList<>();

    /** Adds a task once. */
    public void b(Object task) {
        synchronized (a) {
            if (!a.contains(task)) {
                a.add(task);
            }
        }
    }
}
