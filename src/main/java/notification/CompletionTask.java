package notification;

import app.ring.ui.ViewActionHandler;
import app.sync2.SyncSession;
import app.sync2.SyncSessionManager;

import ota.ModeSwitchRequest;

/**
 * Tells a firmware upgrade's listener, on the listener's executor, that the upgrade has completed:
 * the listener's sync session, when it is still the current one, is finished and its callback
 * hears that the transfer is done. A stale session hears nothing.
 */
public final class CompletionTask implements Runnable {
    public final ModeSwitchRequest request;

    public CompletionTask(ModeSwitchRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        ViewActionHandler handler = (ViewActionHandler) request.listener;
        if (handler == null) {
            return;
        }
        SyncSession session = (SyncSession) handler.getTarget();
        if (SyncSessionManager.current == session && SyncSessionManager.finish(session)) {
            session.callback.onFinish();
        }
    }
}
