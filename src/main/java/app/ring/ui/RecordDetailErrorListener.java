/*
 * Routes MediaPlayer errors on the record-detail screen to a DetailLoadRunnable of type 4, posted
 * on the activity's handler.
 */
package app.ring.ui;

import android.media.MediaPlayer;

import com.example.test.ui.testui.TRingRecordDetailActivity;

public final class RecordDetailErrorListener implements MediaPlayer.OnErrorListener {
    public final TRingRecordDetailActivity activity;

    public RecordDetailErrorListener(TRingRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        activity.getHandler().post(new DetailLoadRunnable(activity, 4));
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        return true;
    }
}
