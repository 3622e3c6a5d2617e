/*
 * Forwards each transcription callback to the record detail activity's handler as a posted
 * runnable, so success text, upload progress and failures are handled on that handler's thread.
 */
package app.ring.ui

import app.ble.DelayedTask
import app.ble.ring.DispatchRunnable
import com.example.test.ui.testui.TRingRecordDetailActivity
import com.belsara.xkllmagent.asr.MeetingTranscription

internal class MeetingTranscriptionListener(
    private val activity: TRingRecordDetailActivity,
) : MeetingTranscription.MeetingTranscriptionCallback {
    override fun success(meetingInfo: String) {
        activity.handler.post(DetailTaskRunnable(meetingInfo, activity, 2))
    }

    override fun progress(textLength: Long, uploadLength: Long) {
        // The upload length is passed before the text length.
        activity.handler.post(DelayedTask(uploadLength, textLength, activity, 2))
    }

    override fun failed(e: Exception) {
        activity.handler.post(DispatchRunnable(18, e, activity))
    }
}
