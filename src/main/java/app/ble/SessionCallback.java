/*
 * Routes BLE events to one PendingSession. The first start of an open keep-open session marks it
 * active and tells its callback once. Any error finishes the session unsuccessfully. A result is
 * forwarded only when it is a DeviceEvent whose sessionId matches the session's, and everything
 * else is dropped.
 */
package app.ble;

import c7.DeviceEvent;

public final class SessionCallback implements BleResultCallback {
    public final PendingSession session;

    public SessionCallback(PendingSession pendingSession) {
        this.session = pendingSession;
    }

    @Override
    public final void onStart() {
        PendingSession pendingSession = this.session;
        // Closed sessions and sessions without keepOpen ignore starts. The active flag makes
        // repeated starts report only once.
        if (pendingSession.closed || !pendingSession.keepOpen) return;
        if (pendingSession.active) return;
        pendingSession.active = true;
        pendingSession.callback.onStarted();
    }

    @Override
    public final void onError(int errorCode) {
        PendingSession pendingSession = this.session;
        // Errors finish the session even if it is already closed or not keep-open.
        pendingSession.finish(false);
    }

    @Override
    public final void onResult(Object obj) {
        PendingSession pendingSession = this.session;
        if (pendingSession.closed || !pendingSession.keepOpen) return;
        if (!(obj instanceof DeviceEvent)) return;
        DeviceEvent deviceEvent = (DeviceEvent) obj;
        if (deviceEvent.sessionId != pendingSession.sessionId) return;
        pendingSession.callback.onEvent(deviceEvent);
    }
}
