package capture;

import android.util.ArrayMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A capture session: its session settings by id (nextId adds a new one), and its capture
 * callbacks with the executor each runs on.
 */
public final class CaptureSession {
    /** The capture callbacks and their executors. */
    public static final class Callbacks {
        public final HashSet<Object> callbackSet = new HashSet<>();
        public final ArrayMap<Object, Object> callbackExecutors = new ArrayMap<>();
    }

    public final Callbacks callbacks = new Callbacks();
    public final Map<Integer, Object> configs = new LinkedHashMap<>();
    private int lastId;

    public synchronized int nextId() {
        lastId++;
        configs.put(lastId, null);
        return lastId;
    }

    public synchronized Object remove(int id) {
        return configs.remove(id);
    }
}
