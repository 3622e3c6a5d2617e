/*
 * Receives the ring's power information for one sync session and saves it with saveDevicePowerInfo
 * when present. The session is then cancelled on both the saved and the null path. An error fails
 * the session with the "电量" label, but only while the session and this callback are still current.
 */
package app.sync;

import app.ring.listener.PowerSettingListener;
import com.example.blesdk.bean.function.PowerBean;
import com.example.test.utils.UserSettingsStore;

public final class PowerSettingCallback implements PowerSettingListener {
    public final int sessionId;
    public PowerSettingCallback(int sessionId) { this.sessionId = sessionId; }
    @Override public final void onResult(Object o) {
        PowerBean bean = (PowerBean) o;
        if (!DeviceSyncSession.isCurrent(sessionId, this)) return;
        if (bean != null) {
            // The settings singleton is created lazily under the class lock if no instance exists
            // yet.
            if (UserSettingsStore.instance == null) {
                synchronized (UserSettingsStore.class) {
                    UserSettingsStore.instance = new UserSettingsStore();
                }
            }
            UserSettingsStore store = UserSettingsStore.instance;
            if (store != null) store.saveDevicePowerInfo(bean);
        }
        // Ending the session here, after the optional save, makes this reading the last step of
        // the session.
        DeviceSyncSession.cancelSession(sessionId);
    }
    @Override public final void onFinish() {}
    @Override public final void onError(int code) {
        if (!DeviceSyncSession.isCurrent(sessionId, this)) return;
        DeviceSyncSession.failWithCode(sessionId, code, "电量");
    }
}
