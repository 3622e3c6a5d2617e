/*
 * Carries a record status and its activity onto a handler's thread. When run, it passes both to
 * TRingRecordActivity.onRecordStatus. Both type branches make that same call, so the type does not
 * change the outcome.
 */
package app.ring.ui;

import com.example.blesdk.bean.function.RecordStatusBean;
import com.example.test.ui.testui.TRingRecordActivity;

public final class RecordStatusRunnable implements Runnable {
    public final int type;
    public final TRingRecordActivity activity;
    public final RecordStatusBean value;

    public RecordStatusRunnable(TRingRecordActivity tRingRecordActivity, RecordStatusBean recordStatusBean, int type) {
        this.type = type;
        this.activity = tRingRecordActivity;
        this.value = recordStatusBean;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TRingRecordActivity.onRecordStatus(this.activity, this.value);
                break;
            default:
                TRingRecordActivity.onRecordStatus(this.activity, this.value);
                break;
        }
    }
}
