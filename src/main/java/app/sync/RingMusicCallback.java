/*
 * Reacts to ring replies by posting an ActionRunnable with selector 0, this callback and the
 * Integer value to RingConnectManager.mainHandler. Errors are logged with their code, and
 * onSuccess does nothing.
 */
package app.sync;

import app.ble.BleResultCallback;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

public final class RingMusicCallback implements BleResultCallback {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code) {
        l6_2.c("RingDeviceConnectService", SqlExecutor.concat(code, "[RingMusic] callback_failed code="));
    }

    @Override
    public void onResult(Object obj) {
        // A non-Integer value throws ClassCastException before anything is posted; null is passed
        // on as is.
        RingConnectManager.mainHandler.post(new ActionRunnable(0, this, ((Integer) obj)));
    }

    /** Stops hearing the ring's answers. */
    public final void release() {
        app.ble2.BleResultHelper.getInstance().removeCallback(this);
    }
}
