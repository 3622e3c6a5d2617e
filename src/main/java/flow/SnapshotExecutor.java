package flow;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Hands download snapshots to the pool's receiver; taskIds holds the ids whose snapshot waits to
 * be handed on.
 */
public final class SnapshotExecutor {
    /** Where the snapshots go. */
    public static final class Pool {
        public SnapshotReceiver receiver;
    }

    public final Pool pool = new Pool();
    public final Set<Integer> taskIds = Collections.synchronizedSet(new HashSet<>());
}
