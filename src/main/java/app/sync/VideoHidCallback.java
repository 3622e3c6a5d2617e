/*
 * Receives the ring's video HID setting for one sync session and stores it as "setting_video_hid".
 * A null result cancels the session, and an error fails it with the "HID" label.
 */
package app.sync;

import app.ring.listener.VideoHidListener;
import com.example.blesdk.bean.function.VideoHidBean;

public final class VideoHidCallback implements VideoHidListener {
    public final int sessionId;
    public VideoHidCallback(int sessionId) { this.sessionId = sessionId; }
    @Override public final void onResult(Object o) {
        VideoHidBean v = (VideoHidBean) o;
        // Stale results from an old session or a replaced callback are dropped before the null
        // check.
        if (!DeviceSyncSession.isCurrent(sessionId, this)) return;
        if (v == null) {
            DeviceSyncSession.cancelSession(sessionId);
            return;
        }
        DeviceSyncSession.saveSetting(sessionId, "setting_video_hid", v);
    }
    @Override public final void onFinish() {}
    @Override public final void onError(int code) {
        if (!DeviceSyncSession.isCurrent(sessionId, this)) return;
        DeviceSyncSession.failWithCode(sessionId, code, "HID");
    }
}
