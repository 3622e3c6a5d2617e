// Stand-in for Glide's disk cache strategy (com.github.bumptech.glide:glide, an AAR). The stand-in
// keeps no disk cache; the strategy is recorded only. b is the name the app's code uses for NONE.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy("ALL");
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy("NONE");
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy("DATA");
    public static final DiskCacheStrategy RESOURCE = new DiskCacheStrategy("RESOURCE");
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy("AUTOMATIC");
    public static final DiskCacheStrategy b = NONE;

    private final String name;

    private DiskCacheStrategy(String name) {
        this.name = name;
    }

    /** Whether data from source is to be written to the data cache under this strategy. */
    public boolean isCacheable(com.bumptech.glide.load.DataSource source) {
        if (this == ALL || this == DATA) {
            return source != com.bumptech.glide.load.DataSource.DATA_DISK_CACHE
                    && source != com.bumptech.glide.load.DataSource.MEMORY_CACHE;
        }
        return this == AUTOMATIC && source == com.bumptech.glide.load.DataSource.REMOTE;
    }

    @Override
    public String toString() {
        return name;
    }
}
