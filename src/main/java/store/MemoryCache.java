package store;

import java.util.concurrent.ConcurrentHashMap;

/** A cache held in memory, safe to use from several threads. */
public final class MemoryCache extends ConcurrentHashMap<Object, Object> {
}
