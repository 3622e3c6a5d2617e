/*
 * Receives the ring's LED brightness reading for one sync session. The reading is stored as
 * setting "setting_bright_led_level" through DeviceSyncSession. A null reading cancels the
 * session, and an error fails it with the "亮度" label.
 */
package app.sync;

import app.ring.listener.BrightnessListener;
import com.example.blesdk.bean.function.BrightScreenLedBean;

public final class BrightnessCallback implements BrightnessListener {
    public final int sessionId;
    public BrightnessCallback(int sessionId) { this.sessionId = sessionId; }
    @Override public final void onResult(Object o) {
        BrightScreenLedBean v = (BrightScreenLedBean) o;
        // Results for a session that is no longer current, or for a callback that has been
        // replaced, are dropped before anything else is done.
        if (!DeviceSyncSession.isCurrent(sessionId, this)) return;
        if (v == null) {
            DeviceSyncSession.cancelSession(sessionId);
            return;
        }
        DeviceSyncSession.saveSetting(sessionId, "setting_bright_led_level", v);
    }
    @Override public final void onFinish() {}
    @Override public final void onError(int code) {
        if (!DeviceSyncSession.isCurrent(sessionId, this)) return;
        DeviceSyncSession.failWithCode(sessionId, code, "亮度");
    }
}
