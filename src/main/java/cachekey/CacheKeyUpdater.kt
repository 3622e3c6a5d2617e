package cachekey

import java.security.MessageDigest

/** Adds an option's key bytes and value to the digest of an image cache key. */
interface CacheKeyUpdater<T> {
    fun updateDiskCacheKey(keyBytes: ByteArray, value: T, digest: MessageDigest)
}
