package app.actions;

/**
 * What queued GL work runs instead of its task once the processor is shut down. Kind 15, the
 * renderer setup's fallback, has nothing left to undo.
 */
public final class FallbackAction implements Runnable {
    public final int kind;

    public FallbackAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
