package batch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Gathers items and hands them to the uploader as one batch each interval, until stopped.
 * pending and pendingKeys change only under lock.
 */
public final class BatchCollector {
    public interface Uploader {
        void upload(List<Object> batch);
    }

    public interface Config {
        int interval();
    }

    public final Object lock = new Object();
    public final ArrayList<Object> pending = new ArrayList<>();
    public final HashSet<Object> pendingKeys = new HashSet<>();
    public final Uploader uploader;
    public final Config config;
    public volatile boolean enabled = true;
    public volatile boolean stopped;

    public BatchCollector(Uploader uploader, Config config) {
        this.uploader = uploader;
        this.config = config;
    }

    /** Queues an item once per key. */
    public void add(Object key, Object item) {
        synchronized (lock) {
            if (pendingKeys.add(key)) {
                pending.add(item);
            }
        }
    }
}
