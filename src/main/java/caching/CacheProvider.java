package caching;

/** Makes a new, empty cache. */
public interface CacheProvider {
    Object newCache();
}
