/*
 * Chains two network calls: first it uploads the audio file, then, only on success, it saves a
 * summary built from the upload's response text. A failure at either step goes to callback.failed
 * and ends the chain. Progress from both steps reaches the same callback.progress.
 */
package com.belsara.xkllmagent.asr

import android.content.Context
import com.belsara.xkllmagent.utils.MeetingApi

/**
 * 会议转写：把录音转成文字，再以 title 存为会议纪要；success 收到服务端的应答（其 "data" 为会议 ID）。
 * Both steps report progress and failures to the same callback.
 */
object MeetingTranscription {
    /**
     * progress is called with MeetingApi's current and total values, in that order, whatever its
     * parameter names say.
     */
    interface MeetingTranscriptionCallback {
        fun success(meetingInfo: String)
        fun progress(textLength: Long, uploadLength: Long)
        fun failed(e: Exception)
    }

    /** Runs [startTranscriptionTask] on a new thread, so this returns at once. */
    @JvmStatic
    fun startMeetingTranscription(
        context: Context, appId: String, userId: String, title: String, audioPath: String,
        callback: MeetingTranscriptionCallback
    ) {
        // The thread is neither kept nor joined. The callbacks run on whatever thread MeetingApi
        // calls them from, not on the caller's.
        Thread { startTranscriptionTask(context, appId, userId, callback, title, audioPath) }.start()
    }

    @JvmStatic
    fun startTranscriptionTask(
        context: Context, appId: String, userId: String, callback: MeetingTranscriptionCallback,
        title: String, audioPath: String
    ) {
        MeetingApi.INSTANCE.uploadMeetingFile(context, audioPath, object : MeetingApi.NetProgressCallback {
            override fun failed(exception: Exception) = callback.failed(exception)
            override fun progress(current: Long, total: Long) = callback.progress(current, total)
            override fun success(response: String) {
                // The upload's response is passed on unchanged. A failed upload never reaches this
                // point, so it never saves a summary.
                MeetingApi.INSTANCE.addMeetingSummaryNew(context, appId, userId, title, response,
                    object : MeetingApi.NetProgressCallback {
                        override fun failed(exception: Exception) = callback.failed(exception)
                        override fun progress(current: Long, total: Long) = callback.progress(current, total)
                        // Only this second success reaches callback.success. The upload's own
                        // response is never reported.
                        override fun success(response: String) = callback.success(response)
                    })
            }
        })
    }
}
