package completion;

import sync.SyncState;

/**
 * Continuation that copies a synced value once its task completes; state says what to copy.
 */
public final class ResultHandler {
    public final SyncState state;

    public ResultHandler(SyncState state) {
        this.state = state;
    }
}
