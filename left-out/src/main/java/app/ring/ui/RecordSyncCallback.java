package app.ring.ui;

import app.ble.ring.DispatchRunnable;
import callback.RecordCallback;
import com.example.test.ui.testui.TRingRecordListActivity;

import java.util.List;

/**
 * Forwards record sync results to the activity by posting to its handler, so the follow-up work
 * runs on the handler's thread.
 */
public final class RecordSyncCallback implements RecordCallback {
    public final TRingRecordListActivity activity;

    public RecordSyncCallback(TRingRecordListActivity tRingRecordListActivity) {
        this.activity = tRingRecordListActivity;
    }

    @Override // callback.RecordCallback
    public final void onFailed(int code) {
        TRingRecordListActivity tRingRecordListActivity = this.activity;
        // The failure code is not passed on, so every failure takes the same path.
        tRingRecordListActivity.handler.post(new RecordListTask(tRingRecordListActivity, 1));
    }

    @Override // callback.RecordCallback
    public final void onStart() {
    }

    @Override // callback.RecordCallback
    public final void onResult(Object obj) {
        List list = (List) obj;
        TRingRecordListActivity tRingRecordListActivity = this.activity;
        tRingRecordListActivity.handler.post(new DispatchRunnable(19, tRingRecordListActivity, list));
    }
}
