package app.ring.ui;

import android.media.MediaPlayer;

import com.example.test.R;
import com.example.test.ui.testui.TRingRecordDetailActivity;

import app.binding2.ActivityTrRingRecordDetailBinding;

public final class RecordDetailTicker implements Runnable {
    public final int type;
    public final TRingRecordDetailActivity activity;

    public RecordDetailTicker(TRingRecordDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Cycles through 0 to 3, so 3 wraps to (3 + 1) % 4 = 0.
                int i = (activity.transcribeProgress + 1) % 4;
                activity.transcribeProgress = i;
                String dots = kotlin.text.r_2.k(i, ".");
                String text = android.support.v4.media.session.f_2.n(activity.getString(R.string.ring_record_transcribe_running), dots);
                ((ActivityTrRingRecordDetailBinding) activity.bindingLazy.getValue()).btnTranscribe.setText(text);
                ((ActivityTrRingRecordDetailBinding) activity.bindingLazy.getValue()).btnTranscribe.setText(text);
                // Reposts itself every 400 ms and keeps running until it is removed from the
                // handler.
                activity.handler.postDelayed(this, 400);
                return;
            }
            default: {
                MediaPlayer mp = activity.mediaPlayer;
                // Stops rescheduling once the player is null or playback has stopped.
                if (mp != null && activity.isPlaying) {
                    try {
                        int dur = activity.duration;
                        // A duration of 0 would divide by zero. For example, position 1500 of 6000
                        // gives progress 25.
                        if (dur > 0) {
                            int pos = mp.getCurrentPosition();
                            ((ActivityTrRingRecordDetailBinding) activity.bindingLazy.getValue()).pbPlay.setProgress(pos * 100 / dur);
                        }
                    } catch (IllegalStateException ignored) {}
                    // Reposted even when getCurrentPosition threw, so one bad tick does not stop
                    // the progress updates.
                    activity.handler.postDelayed(this, 200);
                }
                return;
            }
        }
    }
}
