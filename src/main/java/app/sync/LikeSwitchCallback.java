/*
 * Receives the ring's like-switch value for one sync session and stores it with setRingRemember.
 * The session is then cancelled whether or not a value arrived. An error fails the session with
 * the "赞念开关" label.
 */
package app.sync;

import app.ring.listener.LikeSwitchListener;
import com.example.test.utils.UserSettingsStore;

public final class LikeSwitchCallback implements LikeSwitchListener {
    public final int sessionId;
    public LikeSwitchCallback(int sessionId) { this.sessionId = sessionId; }
    @Override public final void onResult(Object o) {
        Integer v = (Integer) o;
        if (!DeviceSyncSession.isCurrent(sessionId, this)) return;
        if (v != null) {
            int intValue = v.intValue();
            // The settings singleton is created on first use here, under the UserSettingsStore
            // class lock.
            if (UserSettingsStore.instance == null) {
                synchronized (UserSettingsStore.class) {
                    UserSettingsStore.instance = new UserSettingsStore();
                }
            }
            UserSettingsStore store = UserSettingsStore.instance;
            if (store != null) store.setRingRemember(intValue);
        }
        // The session is closed even when v is null, so a missing value ends the sync step without
        // saving anything.
        DeviceSyncSession.cancelSession(sessionId);
    }
    @Override public final void onFinish() {}
    @Override public final void onError(int code) {
        if (!DeviceSyncSession.isCurrent(sessionId, this)) return;
        DeviceSyncSession.failWithCode(sessionId, code, "赞念开关");
    }
}
