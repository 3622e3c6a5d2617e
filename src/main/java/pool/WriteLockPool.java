package pool;

import java.util.ArrayDeque;
import java.util.Queue;

/** Spare write locks kept for reuse; kind tells which cache the pool serves. */
public final class WriteLockPool {
    public final Queue queue = new ArrayDeque();
    public final int kind;

    public WriteLockPool(int kind) {
        this.kind = kind;
    }
}
