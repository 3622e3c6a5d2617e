/*
 * Runnable that writes a sync event's data into the real-time heart rate text view of the
 * statistics activity. The mode-0 path and every other mode do the same work. Each fetches the
 * binding from the activity's lazy holder and stops without error if the binding or its tvRtHr
 * view is null. Otherwise it shows the event data as text. The mode only chooses which of the two
 * identical branches runs.
 */
package app.ring.ui;

import android.widget.TextView;

import app.binding2.HeartRateBinding;
import com.example.baselibrary.base.activity.BaseActivity;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.ui.testui.TRingHeartRateStatisticsActivity;

public final class HeartRateUpdateTask implements Runnable {
    public final int mode;
    public final TRingHeartRateStatisticsActivity activity;
    public final EventBusBeans.SyncDataEvent event;

    public HeartRateUpdateTask(TRingHeartRateStatisticsActivity tRingHeartRateStatisticsActivity, EventBusBeans.SyncDataEvent syncDataEvent, int mode) {
        this.mode = mode;
        this.activity = tRingHeartRateStatisticsActivity;
        this.event = syncDataEvent;
    }

    @Override
    public final void run() {
        EventBusBeans.SyncDataEvent syncDataEvent = this.event;
        TRingHeartRateStatisticsActivity baseActivity = this.activity;
        switch (this.mode) {
            default: {
                HeartRateBinding heartRateBinding = (HeartRateBinding) baseActivity.getBindingLazy().getValue();
                if (heartRateBinding == null) return;
                TextView textView = heartRateBinding.tvRtHr;
                if (textView == null) return;
                // String.valueOf renders the event data as text, so a value of 72 appears as "72".
                textView.setText(String.valueOf(syncDataEvent.getData()));
                return;
            }
            case 0:
        }
        HeartRateBinding heartRateBinding = (HeartRateBinding) baseActivity.getBindingLazy().getValue();
        if (heartRateBinding == null) return;
        TextView textView = heartRateBinding.tvRtHr;
        if (textView == null) return;
        textView.setText(String.valueOf(syncDataEvent.getData()));
    }
}
