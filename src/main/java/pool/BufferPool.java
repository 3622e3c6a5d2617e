package pool;

import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps released byte arrays for reuse, up to maxBytes in all. get hands out a kept array at least
 * as long as asked for (a new one when none is kept); put gives one back.
 */
public final class BufferPool {
    private final int maxBytes;
    private final TreeMap<Integer, java.util.ArrayDeque<byte[]>> bySize = new TreeMap<>();
    private int keptBytes;

    public BufferPool(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    public synchronized Object get(int size, Class<?> type) {
        if (type != byte[].class) {
            throw new IllegalArgumentException("Only byte arrays are pooled, not " + type);
        }
        Map.Entry<Integer, java.util.ArrayDeque<byte[]>> entry = bySize.ceilingEntry(size);
        if (entry != null) {
            byte[] array = entry.getValue().poll();
            if (entry.getValue().isEmpty()) {
                bySize.remove(entry.getKey());
            }
            keptBytes -= array.length;
            return array;
        }
        return new byte[size];
    }

    public synchronized void put(Object array) {
        byte[] bytes = (byte[]) array;
        if (keptBytes + bytes.length > maxBytes) {
            return;
        }
        bySize.computeIfAbsent(bytes.length, k -> new java.util.ArrayDeque<>()).push(bytes);
        keptBytes += bytes.length;
    }
}
