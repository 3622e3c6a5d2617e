/*
 * Receives the result of a BLE record sync for the record list screen and posts both outcomes to
 * the activity's handler. The follow-up work therefore runs on the handler's thread rather than on
 * the thread that delivered the callback. A result list goes to a DispatchRunnable with code 19,
 * and an error posts a RingRecordListTask with kind 1 without passing on the error code.
 */
package app.ring.ui;

import app.ble.ring.DispatchRunnable;
import app.ble.BleResultCallback;
import com.example.test.ui.testui.TRingRecordListActivity;

import java.util.List;

public final class RecordSyncCallback implements BleResultCallback {
    public final TRingRecordListActivity activity;

    public RecordSyncCallback(TRingRecordListActivity tRingRecordListActivity) {
        this.activity = tRingRecordListActivity;
    }

    @Override // app.ble.BleResultCallback
    public final void onError(int code) {
        TRingRecordListActivity tRingRecordListActivity = this.activity;
        tRingRecordListActivity.getHandler().post(new RingRecordListTask(tRingRecordListActivity, 1));
    }

    @Override // app.ble.BleResultCallback
    public final void onStart() {
    }

    @Override // app.ble.BleResultCallback
    public final void onResult(Object obj) {
        // The result is cast to a List, so any other type passed in throws ClassCastException
        // here.
        List list = (List) obj;
        TRingRecordListActivity tRingRecordListActivity = this.activity;
        tRingRecordListActivity.getHandler().post(new DispatchRunnable(19, tRingRecordListActivity, list));
    }
}
