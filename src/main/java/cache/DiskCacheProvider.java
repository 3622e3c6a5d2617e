package cache;

/**
 * Hands out the disk cache that decode jobs read and write.
 */
public interface DiskCacheProvider {
}
