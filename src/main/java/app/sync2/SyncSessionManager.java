/*
 * Tracks the active SyncSession and tears it down once. finish() acts only on the current,
 * unfinished session. It cancels the timeout and drops the client, and asks the connector's state
 * to release its control if that state is not busy. It then cancels and disconnects the transport
 * and posts DelayedAction(3) on RingConnectGatt's handler. abort() reports the code to the session
 * callback only when finish() succeeded.
 */
package app.sync2;

import android.os.Handler;
import android.os.Looper;

import app.ble.DelayedAction;
import upgrade.FirmwareUpgradeCallback;
import dfu.FirmwareUpgradeController;
import app.camera.zoom.ZoomStateMachine;
import app.dispatch.VelmeRixBleTransport;

import com.example.blesdk.blering.RingConnectGatt;

public final class SyncSessionManager {


    // ==================== 运行状态 ==================== //

    public static SyncSession current;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean finish(SyncSession target) {
        // Returns false for a stale or already finished session, so a timeout that fires after a
        // newer session starts leaves that session alone.
        if (current != target || target.finished) return false;
        target.finished = true;
        current = null;
        if (target.timeoutTask != null) {
            mainHandler.removeCallbacks(target.timeoutTask);
        }
        target.timeoutTask = null;
        target.client = null;
        try {
            FirmwareUpgradeController connector = target.connector;
            if (connector != null) {
                // The busy check and set happen under the connector's lock. busy is set before
                // release(), so a control already marked busy is not released again here.
                synchronized (connector) {
                    ZoomStateMachine state = (ZoomStateMachine) connector.performer.state;
                    if (state != null) {
                        FirmwareUpgradeCallback control = (FirmwareUpgradeCallback) state.current;
                        if (!state.busy) {
                            if (control != null) {
                                state.busy = true;
                                control.release();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Each release step is guarded separately, so an exception while releasing the connector
        // still lets the transport close and the references be cleared.
        try {
            VelmeRixBleTransport closer = target.closer;
            if (closer != null) {
                closer.cancelAndDisconnect();
            }
        } catch (Exception ignored) {
        }
        target.connector = null;
        target.closer = null;
        RingConnectGatt.mainHandler.post(new DelayedAction(3));
        return true;
    }

    public static void abort(SyncSession target, int code) {
        if (finish(target)) {
            target.callback.onStatus(code);
        }
    }
}
