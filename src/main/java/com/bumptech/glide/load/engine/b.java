package com.bumptech.glide.load.engine;

import cache.DiskCacheProvider;
import pools.ObjectPool;

/**
 * One decode job: it reads through the disk cache and goes back to its pool when done.
 */
public final class b {
    public final DiskCacheProvider diskCacheProvider;
    public final ObjectPool pool;

    public b(DiskCacheProvider diskCacheProvider, ObjectPool pool) {
        this.diskCacheProvider = diskCacheProvider;
        this.pool = pool;
    }
}
