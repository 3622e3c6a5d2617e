/*
 * Passes the outcome of a BLE request for one record item back to the record list activity. It
 * does this by posting a RecordRemoveTask on the activity's handler, with code 1 on success and
 * code 0 on error.
 */
package app.ring.ui;

import app.ble.BleResultCallback;
import com.example.test.ui.testui.TRingRecordListActivity;

public final class RecordListCallback implements BleResultCallback {
    public final TRingRecordListActivity activity;
    public final RingRecordItem item;

    public RecordListCallback(TRingRecordListActivity activity, RingRecordItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onStarted2() {}

    @Override
    public final void onResult(Object obj) {
        // The cast throws ClassCastException if the result is not an Integer, and the value itself
        // does not affect what is posted.
        Integer result = (Integer) obj;
        TRingRecordListActivity activity = this.activity;
        activity.getHandler().post(new RecordRemoveTask(activity, this.item, 1));
    }

    @Override
    public final void onError(int errorCode) {
        TRingRecordListActivity activity = this.activity;
        // The error code is not passed on, so every failure produces the same code 0 task.
        activity.getHandler().post(new RecordRemoveTask(activity, this.item, 0));
    }
}
