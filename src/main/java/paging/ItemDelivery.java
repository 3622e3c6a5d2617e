package paging;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands one loaded item on once; delivered tells whether it went, and guard.a whether the item
 * may go.
 */
public final class ItemDelivery {
    public final AtomicBoolean delivered = new AtomicBoolean(false);
    public final Guard guard = new Guard();

    public static final class Guard {
        public final AtomicBoolean a = new AtomicBoolean(false);
    }
}
