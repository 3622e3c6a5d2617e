/*
 * Receives the ring's wear-direction data for one sync session. It stores it as a 0 or 1 flag with
 * setWearDirection, then cancels the session. An error fails the session with the "佩戴方向" label.
 */
package app.sync;

import app.ring.listener.ResultCallback;
import com.example.blesdk.bean.function.FactoryInBean;
import com.example.test.utils.UserSettingsStore;

public final class WearDirectionCallback implements ResultCallback {
    public final int sessionId;
    public WearDirectionCallback(int sessionId) { this.sessionId = sessionId; }
    @Override public final void onResult(Object o) {
        FactoryInBean d = (FactoryInBean) o;
        if (!DeviceSyncSession.isCurrent(sessionId, this)) return;
        if (d != null) {
            if (UserSettingsStore.instance == null) {
                synchronized (UserSettingsStore.class) {
                    UserSettingsStore.instance = new UserSettingsStore();
                }
            }
            UserSettingsStore store = UserSettingsStore.instance;
            if (store != null) {
                // isOpen is folded to a flag: any positive value, such as 3, stores 1, and 0 or
                // negative stores 0.
                store.setWearDirection(d.isOpen() > 0 ? 1 : 0);
            }
        }
        // The session ends here on both the stored and the null path.
        DeviceSyncSession.cancelSession(sessionId);
    }
    public final void onFinish() {}
    @Override public final void onError(int code) {
        if (!DeviceSyncSession.isCurrent(sessionId, this)) return;
        DeviceSyncSession.failWithCode(sessionId, code, "佩戴方向");
    }
}
