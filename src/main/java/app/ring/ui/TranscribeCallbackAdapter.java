/*
 * Forwards file-transcription callbacks to the record-detail activity by posting each one as a
 * runnable on the activity's handler, instead of doing the work on the callback's thread.
 * Completion carries the translateOk flag, each segment carries its raw text, and failure posts a
 * DetailLoadRunnable of type 5.
 */
package app.ring.ui;

import com.example.test.ui.testui.TRingRecordDetailActivity;
import com.example.test.ui.translate.XkFileTranscribeBridge;
import com.belsara.xkllmagent.asr.DeferredAction;

public final class TranscribeCallbackAdapter implements XkFileTranscribeBridge.Callback {
    public final TRingRecordDetailActivity activity;

    public TranscribeCallbackAdapter(TRingRecordDetailActivity activity) { this.activity = activity; }

    @Override
    public final void onComplete(boolean translateOk) {
        activity.getHandler().post(new DeferredAction(activity, translateOk, 2));
    }

    @Override
    public final void onSegment(String rawText, String start, String end) {
        activity.getHandler().post(new DetailTaskRunnable(rawText, activity, 3));
    }

    @Override
    public final void onFailed(String error) {
        activity.getHandler().post(new DetailLoadRunnable(activity, 5));
    }
}
