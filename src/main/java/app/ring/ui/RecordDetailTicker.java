/*
 * Self-rescheduling runnable on the record-detail activity's handler, with two modes picked by
 * type. Type 0 animates the transcribe button text and re-posts itself unconditionally. Any other
 * type advances the playback progress bar and re-posts only while playback continues.
 */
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
                // The counter cycles 0, 1, 2, 3 and wraps from 3 back to 0. The value goes to the
                // helper together with "." to vary the button text on each tick.
                int i = (activity.getTranscribeProgress() + 1) % 4;
                activity.setTranscribeProgress(i);
                String dots = kotlin.text.r_2.k(i, ".");
                String text = android.support.v4.media.session.f_2.n(activity.getString(R.string.ring_record_transcribe_running), dots);
                ((ActivityTrRingRecordDetailBinding) activity.getBindingLazy().getValue()).btnTranscribe.setText(text);
                ((ActivityTrRingRecordDetailBinding) activity.getBindingLazy().getValue()).btnTranscribe.setText(text);
                // Re-posted every 400 ms with no stop condition here, so it runs until it is
                // removed from the handler.
                activity.getHandler().postDelayed(this, 400);
                return;
            }
            default: {
                MediaPlayer mp = activity.getMediaPlayer();
                // Once playback stops or the player is null, nothing is re-posted and the ticker
                // ends.
                if (mp != null && activity.isPlaying()) {
                    try {
                        int dur = activity.getDuration();
                        if (dur > 0) {
                            // Progress is the percentage of the duration, so 30000 ms into 120000
                            // ms gives 25. A duration of 0 or less skips the update instead of
                            // dividing.
                            int pos = mp.getCurrentPosition();
                            ((ActivityTrRingRecordDetailBinding) activity.getBindingLazy().getValue()).pbPlay.setProgress(pos * 100 / dur);
                        }
                    } catch (IllegalStateException ignored) {}
                    // The tick is rescheduled even after getCurrentPosition throws
                    // IllegalStateException, so the next tick tries again.
                    activity.getHandler().postDelayed(this, 200);
                }
                return;
            }
        }
    }
}
