/*
 * When a record's audio finishes playing, posts a DetailLoadRunnable with code 2 to the detail
 * activity's handler. The follow-up therefore runs through that handler instead of inside the
 * MediaPlayer callback.
 */
package app.ring.ui;

import android.media.MediaPlayer;

import com.example.test.ui.testui.TRingRecordDetailActivity;

public final class RecordPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final TRingRecordDetailActivity activity;

    public RecordPlaybackCompletionListener(TRingRecordDetailActivity tRingRecordDetailActivity) {
        this.activity = tRingRecordDetailActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        TRingRecordDetailActivity tRingRecordDetailActivity = this.activity;
        tRingRecordDetailActivity.getHandler().post(new DetailLoadRunnable(tRingRecordDetailActivity, 2));
    }
}
