/*
 * Timed task that always empties RingConnectGatt.retryTask, then resets the connection only when
 * its session is still current and the current init task carries the same task id; in every other
 * case it does nothing more.
 */
package app.ble;

import com.example.blesdk.blering.GattInitTask;
import com.example.blesdk.blering.RingConnectGatt;

public final class ReleaseTimeoutTask implements Runnable {
    public final long sessionId;
    public final long taskId;

    public ReleaseTimeoutTask(long sessionId, long taskId) {
        this.sessionId = sessionId;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        RingConnectGatt.retryTask = null;
        RingConnectGatt gatt = RingConnectGatt.instance;
        if (RingConnectGatt.isCurrentSession(this.sessionId)) {
            GattInitTask gattInitTask = RingConnectGatt.currentInitTask;
            if (gattInitTask != null && gattInitTask.getTaskId() == this.taskId) {
                gatt.resetConnection();
            }
        }
    }
}
