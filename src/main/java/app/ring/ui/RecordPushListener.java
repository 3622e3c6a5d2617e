/*
 * Listens for device pushes and forwards record status updates to a recording screen's handler, so
 * the update runs on that handler's thread. Type 0 expects the held activity to be a
 * TRingRecordActivity and posts a RecordStatusRunnable. Any other type expects a
 * TRingRecordListActivity and posts a DispatchRunnable with code 20.
 */
package app.ring.ui;

import app.ble.PushData;
import app.ble.SyncListener;
import app.ble.ring.DispatchRunnable;
import com.example.blesdk.bean.function.RecordStatusBean;
import com.example.blesdk.blering.DevicePushType;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.testui.TRingRecordActivity;
import com.example.test.ui.testui.TRingRecordListActivity;

public final class RecordPushListener implements SyncListener {
    public final int type;
    public final XXBaseActivity activity;

    public RecordPushListener(XXBaseActivity xXBaseActivity, int type) {
        this.type = type;
        this.activity = xXBaseActivity;
    }

    @Override
    public final void deliver(PushData pushData) {
        switch (this.type) {
            case 0:
                // Both checks must pass: only RECORD_STATUS pushes whose value is a
                // RecordStatusBean go on, and every other push is dropped silently.
                if (pushData.getType() == DevicePushType.RECORD_STATUS && (pushData.getValue() instanceof RecordStatusBean)) {
                    // Precondition: type 0 must be paired with a TRingRecordActivity, or this cast
                    // throws ClassCastException.
                    TRingRecordActivity recordActivity = (TRingRecordActivity) this.activity;
                    recordActivity.handler.post(new RecordStatusRunnable(recordActivity, (RecordStatusBean) pushData.getValue(), 0));
                    return;
                }
                return;
            default:
                if (pushData.getType() == DevicePushType.RECORD_STATUS && (pushData.getValue() instanceof RecordStatusBean)) {
                    TRingRecordListActivity listActivity = (TRingRecordListActivity) this.activity;
                    listActivity.getHandler().post(new DispatchRunnable(20, listActivity, (RecordStatusBean) pushData.getValue()));
                }
                return;
        }
    }
}
