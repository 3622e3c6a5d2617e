/*
 * Tracks one DeviceSyncSession step by its token. Completion cancels the session, and any progress
 * code fails it with that code. Each acts only while isCurrent still matches this token and
 * instance.
 */
package app.sync;

import player.listener.ProgressCallback;

public final class SessionStepCallback implements ProgressCallback {
    public final int current;

    public SessionStepCallback(int current) {
        this.current = current;
    }

    @Override // player.listener.ProgressCallback
    public final void onComplete() {
        int current = this.current;
        if (DeviceSyncSession.isCurrent(current, this)) {
            DeviceSyncSession.cancelSession(current);
        }
    }

    @Override // player.listener.ProgressCallback
    public final void onProgress(int code) {
        int current = this.current;
        // Every code received here fails the session; no code counts as success.
        if (DeviceSyncSession.isCurrent(current, this)) {
            DeviceSyncSession.failWithCode(current, code, "\u65f6\u95f4\u5236\u5f0f");
        }
    }
}
