package app.transfer;

import app.sync2.OtaSession;
import app.sync2.OtaSessionManager;

/**
 * Hands the events of one session's upgrade on to the session: progress (events 0 and 1, in
 * percent) to its callback, completion (2) and errors (7, with the error code) to
 * OtaSessionManager. Events that arrive after the session stopped being current are dropped.
 */
public final class SessionCallback implements TaskQueue.Listener {
    public final int kind;
    public final OtaSession session;
    public final TaskQueue queue;

    public SessionCallback(int kind, OtaSession session, TaskQueue queue) {
        this.kind = kind;
        this.session = session;
        this.queue = queue;
    }

    @Override
    public void onEvent(int event, int value) {
        OtaSession target = session;
        if (OtaSessionManager.current != target) {
            return;
        }
        switch (event) {
            case 0:
            case 1:
                // Progress only moves forward, so a lower value (such as 0 on a pause) is ignored.
                if (value > target.progress) {
                    target.progress = value;
                    target.callback.onProgress(value / 100f);
                }
                break;
            case 2:
                if (OtaSessionManager.finish(target)) {
                    target.callback.onFinish();
                }
                break;
            case 7:
                OtaSessionManager.abort(target, value);
                break;
            default:
                break;
        }
    }
}
