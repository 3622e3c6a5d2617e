/*
 * Runs one of two timed actions chosen by kind. Kind 0 handles a session becoming ready: it
 * empties RingConnectGatt.telinkReadyTask, then calls onSessionReady only if the stored session is
 * still current. Any other kind tears down a channel: it drops the id from
 * RingConnectGatt.channels, pulls every queued request for that channel out of the shared ioQueue
 * under RingConnectGatt.lock, fails each one's write callback, then calls maybeFinishStop and
 * processIoQueue.
 */
package app.ble;

import com.example.blesdk.blering.GattIoRequest;
import com.example.blesdk.blering.RingConnectGatt;
import com.example.test.utils.MultiPurposeHolder;

import java.util.ArrayDeque;
import java.util.ArrayList;

public final class CommandTimeoutTask implements Runnable {
    /**
     * 0 selects the ready path in run; every other value selects the channel teardown.
     */
    public final int kind;
    /**
     * For kind 0 this is a session id; for other kinds it is the channels key and is compared with
     * each queued request's channel id.
     */
    public final long session;

    public CommandTimeoutTask(int kind, long session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The slot is emptied before the session check, so it is cleared even when a stale
                // session skips the ready call.
                RingConnectGatt.telinkReadyTask = null;
                RingConnectGatt gatt = RingConnectGatt.instance;
                long session = this.session;
                if (RingConnectGatt.isCurrentSession(session)) {
                    gatt.onSessionReady(session);
                }
                return;
            }
            default: {
                long session = this.session;
                RingConnectGatt.channels.remove(Long.valueOf(session));
                ArrayList<GattIoRequest> arrayList;
                // The scan and removeAll share one lock, so the queue cannot change between them;
                // requests with a null channel id never match.
                synchronized (RingConnectGatt.lock) {
                    ArrayDeque<GattIoRequest> arrayDeque = RingConnectGatt.ioQueue;
                    arrayList = new ArrayList<>();
                    for (GattIoRequest ioRequest : arrayDeque) {
                        Long l = ioRequest.getChannelId();
                        if (l != null && l.longValue() == session) {
                            arrayList.add(ioRequest);
                        }
                    }
                    RingConnectGatt.ioQueue.removeAll(kotlin.collections.k_2.C(arrayList));
                }
                // Callbacks run after the lock is released; each write listener gets 257 and
                // false, and requests without one are dropped without notice.
                for (GattIoRequest gattIoRequest : arrayList) {
                    MultiPurposeHolder gattWriteListener = gattIoRequest.getWriteCallback();
                    if (gattWriteListener != null) {
                        gattWriteListener.onGattWrite(257, false);
                    }
                }
                RingConnectGatt gatt = RingConnectGatt.instance;
                RingConnectGatt.maybeFinishStop();
                gatt.processIoQueue();
                return;
            }
        }
    }
}
