/*
 * Runnable that ends a PendingSession when it fires. In mode 0 it finishes the session
 * unsuccessfully if one is present. In any other mode it first sends a data-control frame with
 * mode 0 for the session's id, then finishes the session unsuccessfully.
 */
package app.ble;

public final class SyncTimeoutTask implements Runnable {
    public final int mode;
    public final PendingSession session;

    public SyncTimeoutTask(PendingSession pendingSession, int mode) {
        this.mode = mode;
        this.session = pendingSession;
    }

    @Override
    public final void run() {
        PendingSession pendingSession = this.session;
        switch (this.mode) {
            case 0:
                if (pendingSession != null) pendingSession.finish(false);
                return;
            default:
                BleCommandHelper.sendHealthControl(pendingSession.sessionId, 0);
                pendingSession.finish(false);
        }
    }
}
