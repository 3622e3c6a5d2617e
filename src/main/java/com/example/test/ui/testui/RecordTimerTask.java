/*
 * Refreshes the recording screen through the activity's handler about every 100 ms. While the
 * phase is RECORDING it feeds a random amplitude to the waveform view, asks for a redraw and
 * writes the total recorded time as HH:MM:SS. In every phase it posts itself again, so the loop
 * runs until it is removed from the handler.
 */
package com.example.test.ui.testui;

import android.os.SystemClock;
import android.widget.TextView;

import java.util.Locale;

import app.binding2.RecordViewHolder;
import app.device.callback.CommonHelpers;
import lazy.LazyValue;

public final class RecordTimerTask implements Runnable {

    public final TRingRecordActivity activity;

    public RecordTimerTask(TRingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.phase == TRingRecordActivity.Phase.RECORDING) {
            // 随机振幅（0.3~1.0）
            activity.amplitude = activity.random.nextFloat() * 0.7f + 0.3f;
            LazyValue holderValue = activity.binding;
            ((RecordViewHolder) holderValue.getValue()).waveformView.setAmplitude(activity.amplitude);
            ((RecordViewHolder) holderValue.getValue()).waveformView.postInvalidate();
            TextView timeView = ((RecordViewHolder) holderValue.getValue()).timeText;
            // While the timer is paused only recordedDuration counts. The live span since
            // recordStartTime is added only while running.
            long elapsed = activity.isTimerRunning
                    ? SystemClock.elapsedRealtime() - activity.recordStartTime
                    : 0;
            Object[] values = new Object[3];
            // Example: timer paused with recordedDuration 3,661,000 ms gives 3661 s, which becomes
            // 1 h, (61) / 60 = 1 min and 1 s, shown as 01:01:01; hours are not wrapped at 24.
            long totalSeconds = (elapsed + activity.recordedDuration) / 1000;
            values[0] = totalSeconds / 3600;
            values[1] = (totalSeconds % 3600) / 60;
            values[2] = totalSeconds % 60;
            CommonHelpers.setLocalizedText(values, 3, Locale.US, "%02d:%02d:%02d", timeView);
        }
        // Posted even outside RECORDING, so the task keeps ticking and resumes drawing as soon as
        // the phase returns to RECORDING.
        activity.handler.postDelayed(this, 100L);
    }
}
