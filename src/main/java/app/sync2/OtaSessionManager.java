/*
 * Tracks the active OtaSession in a static field and tears it down. finish() acts only on the
 * current, unfinished session. It cancels both timers, detaches the TaskQueue, drops the data and
 * posts cleanup work to RingConnectGatt's handler. abort() builds on finish() to log the elapsed
 * cost and report a failure code once per session.
 */
package app.sync2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.ble.CommandTimeoutTask;
import app.ble.DelayedAction;
import app.transfer.TaskQueue;

import com.example.blesdk.blering.RingConnectGatt;
import com.google.android.gms.internal.mlkit_vision_common.AppLogger;

import java.util.UUID;

public abstract class OtaSessionManager {


    // ==================== 运行状态 ==================== //

    public static OtaSession current;

    public static final UUID serviceUuid = UUID.fromString("");
    public static final UUID writeCharUuid = UUID.fromString("");
    public static final UUID notifyCharUuid = UUID.fromString("");


    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns false for a stale or already finished session. A late timer or a repeated error
     * therefore cannot tear down a newer session or report twice.
     */
    public static boolean finish(OtaSession target) {
        if (current != target || target.finished) return false;
        target.finished = true;
        current = null;
        if (target.retryTask != null) {
            mainHandler.removeCallbacks(target.retryTask);
        }
        target.retryTask = null;
        if (target.timeoutTask != null) {
            mainHandler.removeCallbacks(target.timeoutTask);
        }
        target.timeoutTask = null;

        // The callback and owner are cleared on the queue before the reference is dropped, so the
        // queue no longer points back at this session.
        TaskQueue transfer = target.transfer;
        if (transfer != null) {
            transfer.callback = null;
        }
        TaskQueue queue = target.transfer;
        if (queue != null) {
            queue.owner = null;
        }
        target.transfer = null;
        target.data = null;
        // Only a session that was given a non-zero sessionId posts the extra CommandTimeoutTask.
        if (target.sessionId != 0L) {
            long savedSessionId = target.sessionId;
            RingConnectGatt.mainHandler.post(new CommandTimeoutTask(1, savedSessionId));
        }


        Handler handler = RingConnectGatt.mainHandler;

        // Both actions are posted in this order on RingConnectGatt's handler, after the session is
        // fully detached.
        handler.post(new DelayedAction(3));
        handler.post(new DelayedAction(4));
        return true;
    }

    public static void abort(OtaSession target, int failCode) {
        if (finish(target)) {
            // Uses elapsedRealtime like startElapsed, so wall-clock changes do not skew it. For
            // example, a start at 10000 ms and an abort at 12500 ms logs cost=2500.
            long elapsed = SystemClock.elapsedRealtime() - target.startElapsed;

            Object[] fargs = {"", "ota failed code=0x" + Integer.toHexString(failCode) + " cost=" + (elapsed) + ""};
            AppLogger.log(AppLogger.DEFAULT, fargs);
            target.callback.onStatus(failCode);
        }
    }
}
