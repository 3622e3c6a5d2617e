/*
 * Wraps a delegate so it receives results until the callback finishes, then unregisters from
 * BleResultHelper and SingleSlotCallback under its key. Kind 0 only forwards errors, to a
 * RingSessionCallback. Any success, result or error ends it. Other kinds forward
 * RecordFileTransferBean results and errors to a RecordCallback, and ignore onSuccess. The
 * delegate's type must match the kind, or the cast throws.
 */
package app.ble;

import app.ble2.BleResultHelper;

import com.example.blesdk.bean.function.RecordFileTransferBean;

import app.ring.ui.RecordCallback;

import app.sync.RingSessionCallback;

import java.util.concurrent.ConcurrentHashMap;

public final class SingleShotCallback implements BleResultCallback {
    public final Callback2 delegate;
    public final int key;
    public final int kind;
    /**
     * Becomes true when the callback is unregistered; every handler checks it first, so later
     * events are ignored.
     */
    public boolean done = false;
    private final void release() {
    }

    public SingleShotCallback(int key, Callback2 delegate, int kind) {
        this.kind = kind;
        this.key = key;
        this.delegate = delegate;
    }

    /**
     * Safe to call twice: only the first call unregisters from both BleResultHelper and the
     * per-key table.
     */
    public void markDone() {
        if (this.done) {
            return;
        }
        this.done = true;
        BleResultHelper.getInstance().removeCallback(this);
        SingleSlotCallback.removeCallback(this.key, this);
    }

    @Override
    public void onSuccess() {
        switch (this.kind) {
            case 0:
                if (!this.done) {
                    markDone();
                    break;
                }
                break;
        }
    }

    @Override
    public void onResult(Object message) {
        switch (this.kind) {
            case 0:
                if (!this.done) {
                    markDone();
                    break;
                }
                break;
            default:
                // Messages of other types are ignored. Each bean is forwarded, including the
                // complete one, which unregisters first, so it is the last delivered.
                if (!this.done && (message instanceof RecordFileTransferBean)) {
                    RecordFileTransferBean recordFileTransferBean = (RecordFileTransferBean) message;
                    if (recordFileTransferBean.isComplete() && !this.done) {
                        this.done = true;
                        BleResultHelper.getInstance().removeCallback(this);
                        SingleSlotCallback.removeCallback(this.key, this);
                    }
                    ((RecordCallback) this.delegate).onResult(message);
                    break;
                }
                break;
        }
    }

    @Override
    public void onError(int errorCode) {
        switch (this.kind) {
            case 0:
                if (!this.done) {
                    // Unregistering before forwarding means a second error is not delivered.
                    markDone();
                    ((RingSessionCallback) this.delegate).onError(errorCode);
                    break;
                }
                break;
            default:
                // The inner check repeats the outer one, so unregistering happens once and the
                // error is forwarded once.
                if (!this.done) {
                    if (!this.done) {
                        this.done = true;
                        BleResultHelper.getInstance().removeCallback(this);
                        SingleSlotCallback.removeCallback(this.key, this);
                    }
                    ((RecordCallback) this.delegate).onError(errorCode);
                    break;
                }
                break;
        }
    }
}
