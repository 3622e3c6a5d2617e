/*
 * Wraps one AliFunAsrManager and passes its events on to the caller's AsrCallback through
 * resultCallback. init creates the manager only after its network, AK and user checks pass, and
 * the companion's onSyncStart adds one more gate by calling init only when the AK is known. Before
 * a successful init, and again after release, manager is null and every start, stop and feed call
 * does nothing. init is a method that runs after construction, so resultCallback, declared below
 * it, is already set when init hands it to the manager.
 */
package com.belsara.xkllmagent.asr

import android.content.Context
import com.belsara.xkllmagent.utils.LogUtil
import com.belsara.xkllmagent.utils.NetworkUtils
import com.belsara.xkllmagent.xkmultimodal.AliFunAsrManager

/**
 * 对话语音识别：基于阿里实时识别（AliFunAsrManager），音源为麦克风或外部推送的 PCM 流。
 * 识别片段、句子起止、语音起止（VAD，回调为 onAudioRecordStart/Stop）与错误回调给 AsrCallback。
 */
class XKASR(
    internal val context: Context,
    internal val ak: String,
    internal val userId: String,
    private val langCode: String,
    private val audioSourceMode: AliFunAsrManager.AudioSourceMode,
    private val callback: AsrCallback,
) {
    private val TAG = "XKASR"
    /**
     * Null before a successful init and after release, and each use goes through ?., so calls made
     * then are skipped.
     */
    private var manager: AliFunAsrManager? = null

    interface AsrCallback {
        fun onRecognitionComplete(text: String?)
        fun onMicError(errorCode: Int, errorMessage: String?)
        fun onAsrError(errorCode: Int, errorMessage: String?)
        fun onInitFailed(msg: String, code: Int)
        fun onAsrPartialResult(result: String)
        fun onAsrFinalResult(result: String)
        fun onAudioRecordStart()
        fun onAudioRecordStop()
        fun onSentenceStart()
        fun onSentenceEnd()
        fun onAudio(result: ByteArray, length: Int)
    }

    /** 创建识别引擎；无网络、AK 或用户为空时回调 onInitFailed。 */
    fun init() {
        // The checks run in order and only the first failure is reported: with no network and a
        // blank AK, only 10001 arrives.
        when {
            !NetworkUtils.isNetworkConnected(context) -> callback.onInitFailed("无网络", 10001)
            ak.isBlank() -> callback.onInitFailed("AK为空", 10002)
            userId.isBlank() -> callback.onInitFailed("userId为空", 10003)
            else -> {
                // Prefers the application context and falls back to the given context when that is
                // null.
                manager = AliFunAsrManager(context.applicationContext ?: context).apply {
                    setAudioSourceMode(audioSourceMode)
                    // An empty langCode sends no language hints to the manager.
                    if (langCode.isNotEmpty()) updateAsrLanguageHints(arrayOf(langCode))
                    setResultCallback(resultCallback)
                }
            }
        }
    }

    private val resultCallback = object : AliFunAsrManager.AsrResultCallback {
        override fun onRecognitionStart(taskId: String) {
            LogUtil.d(TAG, "识别开始：$taskId")
        }

        override fun onRecognitionComplete(response: String) = callback.onRecognitionComplete(response)

        override fun onAsrResult(text: String, isFinal: Boolean) {
            if (isFinal) callback.onAsrFinalResult(text) else callback.onAsrPartialResult(text)
        }

        override fun onSentenceStart() = callback.onSentenceStart()

        override fun onSentenceEnd() = callback.onSentenceEnd()

        // The manager's voice-activity start and end are what the caller hears as
        // onAudioRecordStart and onAudioRecordStop, while the manager's own recording start and
        // stop below are only logged.
        override fun onVadStart() = callback.onAudioRecordStart()

        override fun onVadEnd() = callback.onAudioRecordStop()

        override fun onAudioRecordStart() {
            LogUtil.d(TAG, "录音开始")
        }

        override fun onAudioRecordStop() {
            LogUtil.d(TAG, "录音停止")
        }

        override fun onAsrWarn(code: Int, message: String) {
            LogUtil.w(TAG, "识别警告：$code $message")
        }

        override fun onAsrError(code: Int, message: String) = callback.onAsrError(code, message)

        override fun onMicError(code: Int, message: String) = callback.onMicError(code, message)

        override fun onAudio(data: ByteArray, size: Int) = callback.onAudio(data, size)
    }

    /** 当前识别引擎名。 */
    fun getCurrentAsrEngine(): String? = if (manager != null) "ali" else null

    fun startRecognition() {
        manager?.startRecognition()
    }

    fun stopRecognition() {
        manager?.stopRecognition()
    }

    /** 外部流模式下推送一段 16kHz PCM 音频。 */
    fun feedStreamingAudioData(data: ByteArray) {
        manager?.feedExternalPcmData(data, data.size)
    }

    /** 结束外部流识别。 */
    fun stopStreamingRecognize(force: Boolean) {
        // Ends the external stream with the same manager call that stopRecognition uses.
        manager?.stopRecognition()
    }

    fun release() {
        manager?.release()
        // Clearing the reference turns later calls into no-ops and lets init build a fresh
        // manager.
        manager = null
    }

    companion object {
        /** The AK check's answer on the main thread: an unknown AK fails init, a known one creates the engine. */
        @JvmStatic
        fun onSyncStart(akExists: Boolean, asr: XKASR) {
            // Code 10004 sits beside init's 10001 to 10003, so an unknown AK can be told apart
            // from a blank one.
            if (akExists) asr.init() else asr.callback.onInitFailed("AK不存在", 10004)
        }
    }
}
