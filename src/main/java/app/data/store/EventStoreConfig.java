/*
 * Holds an immutable set of five event-store limits: storage cap in bytes, load batch size,
 * critical-section wait in milliseconds, clean-up age and per-row blob size. Instances compare,
 * hash and print by all five values, so two configs built from the same numbers are
 * interchangeable in equality checks and as map keys.
 */
package app.data.store;

import util.StringBuilders;

public final class EventStoreConfig {
    /**
     * Shared preset whose arguments follow constructor order, so 200 is the load batch size and
     * 81920 the per-row blob limit; 10485760 is 10 × 1024 × 1024 bytes.
     */
    public static final EventStoreConfig DEFAULT = new EventStoreConfig(10485760L, 200, 10000, 604800000L, 81920);
    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;

    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    /**
     * Value equality over all five fields; null or any other type fails the instanceof test and
     * yields false.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof EventStoreConfig) {
            EventStoreConfig other = (EventStoreConfig) o;
            long otherSize = other.maxStorageSizeInBytes;
            if (maxStorageSizeInBytes == otherSize && loadBatchSize == other.loadBatchSize
                    && criticalSectionEnterTimeoutMs == other.criticalSectionEnterTimeoutMs
                    && eventCleanUpAge == other.eventCleanUpAge
                    && maxBlobByteSizePerRow == other.maxBlobByteSizePerRow) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long size = maxStorageSizeInBytes;
        // Each long is folded by xoring its upper and lower 32 bits, and the seed 0xf4243 equals
        // 1000003. Each later field is mixed in by multiplying by 1000003 and then xoring, so
        // field order changes the result, and configs that are equal always hash alike.
        int hash = ((((int) (size ^ size >>> 32) ^ 0xf4243) * 1000003 ^ loadBatchSize) * 1000003 ^ criticalSectionEnterTimeoutMs) * 1000003;
        long age = eventCleanUpAge;
        return (hash ^ (int) (age >>> 32 ^ age)) * 1000003 ^ maxBlobByteSizePerRow;
    }

    @Override
    public final String toString() {
        // The builder, the final blob-size value and the closing brace are handed to
        // StringBuilders.finish, which produces the text.
        return StringBuilders.finish(new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=").append(maxStorageSizeInBytes)
                .append(", loadBatchSize=").append(loadBatchSize).append(", criticalSectionEnterTimeoutMs=").append(criticalSectionEnterTimeoutMs)
                .append(", eventCleanUpAge=").append(eventCleanUpAge).append(", maxBlobByteSizePerRow="), maxBlobByteSizePerRow, "}");
    }
}
