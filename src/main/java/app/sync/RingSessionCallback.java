package app.sync;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import player.listener.ProgressCallback;

/**
 * onProgress only reports the given code under the RingDeviceSession tag. Completion has no
 * effect.
 */
public final class RingSessionCallback implements ProgressCallback {
    @Override // player.listener.ProgressCallback
    public final void onComplete() {
    }

    @Override // player.listener.ProgressCallback
    public final void onProgress(int code) {
        l6_2.c("RingDeviceSession", SqlExecutor.appendCode(code, "\u8fdb\u5165\u591a\u8fd0\u52a8\u5931\u8d25: "));
    }

    /** The error form that SingleShotCallback (kind 0) and CallbackAction call: the failed enter-workout code. */
    public final void onError(int errorCode) {
        onProgress(errorCode);
    }
}
