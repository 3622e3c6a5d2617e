/*
 * Runs the work for the recording detail screen that mode selects and hands results back through
 * activity.handler. Modes 0 and 1 convert activity.filePath to WAV and post a DetailTaskRunnable
 * with the same mode, which starts plain or meeting transcription. Mode 3 reads the duration and
 * posts a DispatchTask, and the other modes update the activity directly.
 */
package app.ring.ui

import android.media.MediaMetadataRetriever
import app.ble.ring.DispatchTask
import com.example.test.R
import com.example.test.ui.testui.TRingRecordDetailActivity
import com.example.test.utils.AppUtils
import toast.ToastUtils

class DetailLoadRunnable(
    private val activity: TRingRecordDetailActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // Differs from mode 1 only in the "" versus "meeting" argument; DetailTaskRunnable
                // treats a null path as a decode failure.
                val wavPath = AppUtils.convertAudioToWav(
                    activity,
                    activity.filePath,
                    ""
                )
                activity.handler.post(DetailTaskRunnable(wavPath, activity, 0))
            }
            1 -> {
                val wavPath = AppUtils.convertAudioToWav(
                    activity,
                    activity.filePath,
                    "meeting"
                )
                activity.handler.post(DetailTaskRunnable(wavPath, activity, 1))
            }
            2 -> activity.stopPlaybackProgress()
            3 -> {
                // Reads the recording length in milliseconds from the file metadata
                val durationMs = runCatching {
                    MediaMetadataRetriever().run {
                        try {
                            setDataSource(activity.filePath)
                            extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                ?.toIntOrNull() ?: 0
                        } finally {
                            release()
                        }
                    }
                }.getOrDefault(0)
                // Nothing is posted for 0; e.g. "12345" posts 12345, while "abc" fails toIntOrNull
                // and falls to 0.
                if (durationMs > 0) {
                    activity.handler.post(DispatchTask(durationMs, 3, activity))
                }
            }
            4 -> {
                activity.stopPlaybackProgress()
                activity.openAudioExternally()
            }
            5 -> {
                activity.resetTranscribeButton()
                activity.binding.tvTranscribeResult.text =
                    activity.getString(R.string.ring_record_transcribe_failed)
                ToastUtils.show(activity.getString(R.string.ring_record_transcribe_failed))
            }
            else -> {
                activity.isTranslating = false
                activity.binding.btnTranslate.isEnabled = true
                activity.binding.tvTranslateResult.text =
                    activity.getString(R.string.ring_record_translate_failed)
                ToastUtils.show(activity.getString(R.string.ring_record_translate_failed))
            }
        }
    }
}
