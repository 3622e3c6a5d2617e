/*
 * Receives record status results and forwards each non-null RecordStatusBean to the record
 * activity. It does this by posting a RecordStatusRunnable with code 1 on the activity's handler.
 * Errors and timeouts are ignored.
 */
package app.ring.ui;

import com.example.blesdk.bean.function.RecordStatusBean;
import com.example.test.ui.testui.TRingRecordActivity;
import app.ring.listener.RecordStatusListener;

public final class RecordStatusCallback implements RecordStatusListener {
    public final TRingRecordActivity activity;

    public RecordStatusCallback(TRingRecordActivity tRingRecordActivity) {
        this.activity = tRingRecordActivity;
    }

    @Override
    public final void onError(int errorCode) {
    }

    @Override
    public final void onTimeout() {
    }

    @Override
    public final void onResult(Object object) {
        RecordStatusBean recordStatusBean = (RecordStatusBean) object;
        // A null result is dropped here, while a result of another type has already thrown
        // ClassCastException at the cast above.
        if (recordStatusBean == null) return;
        TRingRecordActivity tRingRecordActivity = this.activity;
        tRingRecordActivity.handler.post(new RecordStatusRunnable(tRingRecordActivity, recordStatusBean, 1));
    }
}
