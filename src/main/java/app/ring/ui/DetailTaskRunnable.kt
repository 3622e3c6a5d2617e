/*
 * Applies the results of background steps to the recording detail screen, with mode choosing the
 * step. Mode 0 starts file transcription and mode 3 appends its text chunks. Mode 1 starts meeting
 * transcription, and mode 2 handles its response by saving the meeting id and opening the analysis
 * screen. Mode 4 appends translation text, and other modes finish translation. DetailLoadRunnable
 * posts instances to activity.handler.
 */
package app.ring.ui

import android.content.Intent
import android.view.View
import files.FileWriter2
import com.example.test.R
import com.example.test.ui.testui.TRingRecordDetailActivity
import com.example.test.ui.translate.MeetingAnalysisActivity
import com.example.test.ui.translate.XkFileTranscribeBridge
import com.example.test.ui.translate.XkTranslateBridge
import com.belsara.xkllmagent.asr.MeetingTranscription
import org.json.JSONObject
import java.io.File

class DetailTaskRunnable(
    private val activity: TRingRecordDetailActivity,
    private val content: String?,
    private val mode: Int
) : Runnable {
    /**
     * Holds the same fields in a different argument order; DetailLoadRunnable uses this form, with
     * content first.
     */
    constructor(
        content: String?,
        activity: TRingRecordDetailActivity,
        mode: Int
    ) : this(activity, content, mode)

    override fun run() {
        when (mode) {
            0 -> {
                val wavPath = content
                // A null WAV path means conversion failed, so the button is reset instead of
                // starting the bridge.
                if (wavPath == null) {
                    activity.resetTranscribeButton()
                    activity.binding.tvTranscribeResult.text =
                        activity.getString(R.string.ring_record_transcribe_decode_failed)
                    activity.showToast(R.string.ring_record_transcribe_decode_failed)
                } else {
                    XkFileTranscribeBridge.startProcess(
                        activity,
                        wavPath,
                        TranscribeCallbackAdapter(activity)
                    )
                }
            }
            3 -> {
                val chunk = content
                // Null or blank chunks are dropped without touching the UI.
                if (chunk != null && chunk.isNotBlank()) {
                    // The first chunk that arrives while isTranscribing is true stops the
                    // transcribeTicker callbacks, hides the progress bar and switches the button
                    // to its running text.
                    if (activity.isTranscribing) {
                        activity.handler.removeCallbacks(activity.transcribeTicker)
                        activity.binding.pbTranscribing.visibility = View.GONE
                        activity.binding.btnTranscribe.text =
                            activity.getString(R.string.ring_record_transcribe_running)
                    }
                    // Separates chunks with a newline but adds no leading one: builder "a" plus
                    // chunk "b" shows "a\nb", and an empty builder plus "b" shows "b".
                    if (activity.transcriptBuilder.isNotEmpty()) {
                        activity.transcriptBuilder.append("\n")
                    }
                    activity.transcriptBuilder.append(chunk)
                    activity.binding.tvTranscribeResult.text = activity.transcriptBuilder.toString()
                }
            }
            1 -> {
                val wavPath = content
                if (wavPath == null) {
                    activity.showMeetingStatus(
                        activity.getString(R.string.ring_record_transcribe_decode_failed)
                    )
                } else {
                    MeetingTranscription.startMeetingTranscription(
                        activity,
                        "YOUR_APP_ID",
                        XkTranslateBridge.deviceUserId(),
                        activity.recordTitle.ifBlank {
                            activity.getString(R.string.ring_record_detail_title)
                        },
                        wavPath,
                        MeetingTranscriptionListener(activity)
                    )
                }
            }
            2 -> {
                // The meeting id is the "data" string of the JSON content; a parse exception or a
                // missing key yields "", which is reported as a failure.
                val meetingId = runCatching {
                    JSONObject(content).optString("data")
                }.getOrDefault("")
                if (meetingId.isBlank()) {
                    activity.showMeetingStatus(
                        activity.getString(R.string.ring_record_meeting_failed)
                    )
                } else {
                    // Stores the meeting id in a ".meeting" file next to the recording
                    runCatching {
                        if (activity.filePath.isNotEmpty()) {
                            // Only the text before the last dot is kept, so "/r/a.m4a" gives
                            // "/r/a.meeting", and a path with no dot keeps the whole path. A write
                            // failure is only printed, so the UI still updates and the analysis
                            // screen still opens.
                            val meetingFile = File(
                                "${activity.filePath.substringBeforeLast('.')}.meeting"
                            )
                            FileWriter2.writeText(meetingFile, meetingId)
                        }
                    }.onFailure { it.printStackTrace() }
                    activity.isMeetingRunning = false
                    activity.binding.apply {
                        btnMeeting.isEnabled = true
                        btnMeeting.alpha = 1f
                        btnMeeting.text = activity.getString(R.string.ring_record_meeting_view)
                        pbMeeting.visibility = View.GONE
                        tvMeetingStatus.text = activity.getString(R.string.ring_record_meeting_done)
                    }
                    // The id reaches MeetingAnalysisActivity as the "meetingId" extra.
                    activity.startActivity(
                        Intent(activity, MeetingAnalysisActivity::class.java)
                            .putExtra("meetingId", meetingId)
                    )
                }
            }
            4 -> {
                // Appends, so partial translation text builds up in the view.
                activity.binding.tvTranslateResult.append(content)
            }
            else -> {
                activity.isTranslating = false
                activity.binding.btnTranslate.isEnabled = true
                // A null or blank final result keeps the text already shown, such as the appended
                // pieces.
                if (!content.isNullOrBlank()) {
                    activity.binding.tvTranslateResult.text = content
                }
            }
        }
    }
}
