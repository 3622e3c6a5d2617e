/*
 * Runnable that opens either a sync session (type 0) or an OTA session (any other type) for a
 * device address. Only one session of each kind may exist. If SyncSessionManager.current or
 * OtaSessionManager.current is already set, the callback gets 0x2302 or 0x2102 and nothing starts.
 * Otherwise the new session becomes current, a 60-second task is armed on the manager's main
 * handler, and the connection work starts on a new thread through ActionRunnable.
 */
package app.sync2;

import app.sync.ActionRunnable;
import app.sync.DispatchTask;
import app.sync.FileDownloadCallback;

public final class StartTask implements Runnable {

    public final int type;
    public final FileDownloadCallback callback;
    public final String address;

    public StartTask(FileDownloadCallback callback, String address, int type) {
        this.type = type;
        this.callback = callback;
        this.address = address;
    }

    @Override
    public final void run() {

        switch (this.type) {
            case 0:
                SyncSession current = SyncSessionManager.current;
                FileDownloadCallback callback = this.callback;
                if (current != null) {
                    callback.onStatus(0x2302);
                } else {
                    SyncSession session = new SyncSession(callback);
                    // current is set before the timer and thread start, so a second StartTask that
                    // runs afterwards is rejected.
                    SyncSessionManager.current = session;
                    session.timeoutTask = new DispatchTask(session, 11);
                    // If the session is still running after 60000 ms, the DispatchTask fires.
                    // SyncSessionManager.finish() removes it from the handler.
                    SyncSessionManager.mainHandler.postDelayed(session.timeoutTask, 60000L);
                    new Thread(new ActionRunnable(12, this.address, session)).start();
                }
                break;
            default:
                OtaSession current2 = OtaSessionManager.current;
                FileDownloadCallback callback2 = this.callback;
                if (current2 != null) {
                    callback2.onStatus(0x2102);
                } else {
                    OtaSession session2 = new OtaSession(callback2);
                    OtaSessionManager.current = session2;
                    // Stored as retryTask. TimeoutTask type 1 aborts the session with 0x2103 if it
                    // is still current after 60 s, and finish() cancels it.
                    session2.retryTask = new TimeoutTask(session2, 1);
                    OtaSessionManager.mainHandler.postDelayed(session2.retryTask, 60000L);
                    new Thread(new ActionRunnable(14, this.address, session2)).start();
                }
                break;
        }

    }
}
