// Stand-in for Glide (com.github.bumptech.glide:glide): a size-bounded least-recently-used cache.
package com.bumptech.glide.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
    private final Map<T, Y> cache = new LinkedHashMap<>(100, 0.75f, true);
    private final long maxSize;

    public LruCache(long size) {
        this.maxSize = size;
    }

    public synchronized Y get(T key) {
        return cache.get(key);
    }

    public synchronized Y put(T key, Y item) {
        Y old = cache.put(key, item);
        // Glide drops any item whose getSize, one by default, reaches maxSize, so LruCache(1)
        // stores nothing there; here it is stored.
        while (cache.size() > maxSize) {
            T eldest = cache.keySet().iterator().next();
            cache.remove(eldest);
        }
        return old;
    }
}
