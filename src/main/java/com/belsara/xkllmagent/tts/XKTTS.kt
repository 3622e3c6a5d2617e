/*
 * Wraps an AzureTTSUtilSync engine behind checks of the network, AK and userId, then a background
 * AK lookup through HomeApi before the engine is built on the main thread. init hands the lookup
 * to a single-thread executor and posts the result back through mainHandler. speak needs isInit to
 * be true, and pause, resume and the rest act only while ttsUtil is set. Engine events are logged
 * as small JSON strings and forwarded to the TTSCallback, so setTTSListener must come before init
 * for its errors to be seen. initGeneration ties each posted result to the init call that started
 * it, which lets release cancel pending work.
 */
package com.belsara.xkllmagent.tts

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.belsara.xkllmagent.utils.HomeApi
import com.belsara.xkllmagent.utils.LogUtil
import com.belsara.xkllmagent.utils.NetworkUtils
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * TTS引擎封装：校验AK后初始化AzureTTSUtilSync并负责合成播放
 */
class XKTTS {

    private var ttsUtil: AzureTTSUtilSync? = null
    /**
     * Becomes true only at the end of the posted init block, so it stays false while the AK lookup
     * is running.
     */
    private var isInit = false
    private val mainHandler = Handler(Looper.getMainLooper())
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Each AK check is stamped with this counter, and a posted result whose stamp no longer
     * matches is dropped. For example, two init calls get stamps 1 and 2, and the first result
     * fails the check because 1 is not 2.
     */
    private var initGeneration = 0

    //TTS播放状态枚举
    enum class TTSStatus {
        START,      // 开始播放
        FINISH,     // 播放完成
        ERROR,      // 出错（包括网络错误、AK不存在、引擎未初始化等）
        SYNTHESIZING, // 正在合成
        SYNTHESIS_COMPLETE // 合成完成但可能还未播放
    }

    interface TTSCallback {
        /** TTS状态回调 */
        fun onTTSStatus(status: TTSStatus, message: String? = null)

        /** TTS开始播放回调 */
        fun onTTSStart()

        /** TTS播放完成回调，返回播放的文本 */
        fun onTTSComplete(text: String?)

        /** TTS出错回调，返回错误信息 */
        fun onTTSError(message: String)
    }

    //TTS状态回调
    private var ttsCallback: TTSCallback? = null

    //返回状态
    private fun onTTSListener(info: String) {
        // Only logs the JSON status string; callers are notified separately through ttsCallback.
        LogUtil.d(TAG, "TTS状态: $info")
    }

    fun init(context: Context, ak: String, userId: String, nameSpace: String, voiceSpace: String) {
        // 防止重复初始化
        if (isInit) {
            // This skip applies only once an engine is ready. A second call made while a lookup is
            // pending starts its own lookup, and only the newest one's result is kept.
            LogUtil.w(TAG, "XKTTS已经初始化，跳过重复init")
            return
        }

        // 优先检查网络
        if (!NetworkUtils.isNetworkConnected(context)) {
            LogUtil.e(TAG, "无网络")
            ttsCallback?.onTTSError("无网络")
            ttsCallback?.onTTSStatus(TTSStatus.ERROR, "无网络")
            isInit = false
            return
        }

        // 检查AK
        if (ak.isEmpty()) {
            LogUtil.e(TAG, "AK 为空")
            isInit = false
            ttsCallback?.onTTSError("AK 为空")
            return
        }

        // 检查userId
        if (userId.isEmpty()) {
            LogUtil.e(TAG, "userId为空")
            isInit = false
            ttsCallback?.onTTSError("userId为空")
            return
        }

        // 在后台线程校验AK，再回到主线程初始化引擎
        if (executor.isShutdown) executor = Executors.newSingleThreadExecutor()
        val generation = ++initGeneration
        executor.execute {
            // Runs on the executor thread, so this blocking call stays off the main thread. Its
            // Boolean result alone decides whether an engine is built.
            val akExists = HomeApi.getGlassesDeviceInfo(context, ak, userId)
            mainHandler.post {
                // Drops the result if a newer init or a release has advanced the counter since
                // this task was queued.
                if (generation != initGeneration) return@post
                if (!akExists) {
                    LogUtil.e(TAG, "AK 不存在")
                    isInit = false
                    ttsCallback?.onTTSError("AK 不存在")
                    ttsCallback?.onTTSStatus(TTSStatus.ERROR, "AK 不存在")
                    return@post
                }
                val AzureTTSUtilSync = AzureTTSUtilSync(context)
                ttsUtil = AzureTTSUtilSync
                AzureTTSUtilSync.initTTS(nameSpace, voiceSpace)
                ttsUtil?.setOnTTSPlayListener(object : AzureTTSUtilSync.OnTTSPlayListener {
                    override fun onStart() {
                        LogUtil.d(TAG, "开始播放")
                        val callbackStatus: JSONObject = JSONObject().put("status", "start")
                        val ttsCallbackStatus = callbackStatus.toString()
                        onTTSListener(ttsCallbackStatus)
                        ttsCallback?.onTTSStart()
                        ttsCallback?.onTTSStatus(TTSStatus.START)
                    }

                    override fun onComplete(text: String?) {
                        LogUtil.d(TAG, "播放完成")
                        val callbackStatus: JSONObject = JSONObject().put("status", "finish")
                        val ttsCallbackStatus = callbackStatus.toString()
                        onTTSListener(ttsCallbackStatus)
                        ttsCallback?.onTTSComplete(text)
                        ttsCallback?.onTTSStatus(TTSStatus.FINISH)
                    }

                    override fun onError(error: String?) {
                        LogUtil.d(TAG, "播放出错:$error")
                        val errorInfo: JSONObject =
                            JSONObject().put("status", "error").put("errorMsg", error ?: "unknown")
                        val ttsErrorInfo = errorInfo.toString()
                        onTTSListener(ttsErrorInfo)
                        val errorMsg = error ?: "未知错误"
                        ttsCallback?.onTTSError(errorMsg)
                        ttsCallback?.onTTSStatus(TTSStatus.ERROR, errorMsg)
                    }
                })
                ttsUtil?.setPlaybackSpeed(1.0f)
                // Set last, so a speak call before this point still reports that the engine is not
                // initialized.
                isInit = true
            }
        }

    }


    fun speak(text: String, lang: String) {
        if (!isInit) {
            LogUtil.e(TAG, "TTS引擎未初始化")
            ttsCallback?.onTTSError("TTS引擎未初始化")
            ttsCallback?.onTTSStatus(TTSStatus.ERROR, "TTS引擎未初始化")
            return
        }

        ttsUtil?.let {
            // SYNTHESIZING is reported before the engine call; START and FINISH come later from
            // the engine listener.
            ttsCallback?.onTTSStatus(TTSStatus.SYNTHESIZING)
            // 过滤*
            val sent = text.replace("*", "")
            it.speak(sent, lang)
        } ?: run {
                LogUtil.e(TAG, "TTS引擎未初始化")
                ttsCallback?.onTTSError("TTS引擎未初始化")
                ttsCallback?.onTTSStatus(TTSStatus.ERROR, "TTS引擎未初始化")
            }
    }

    fun stop() {
        // Calls the engine's pause, the same call pause makes.
        ttsUtil?.pause()
    }

    fun pause() {
        ttsUtil?.pause()
    }

    fun resume() {
        ttsUtil?.resume()
    }

    /**
     * Reports false when no engine exists.
     */
    fun isPlaying(): Boolean = ttsUtil?.isPlaying() ?: false

    fun setSpeed(speed: Float) {
        ttsUtil?.setPlaybackSpeed(speed)
    }

    fun setTTSListener(callback: TTSCallback?) {
        // Replaces any earlier callback, and null clears it. Errors raised while no callback is
        // set are only logged.
        this.ttsCallback = callback
    }

    fun release() {
        // Shutting down the executor, clearing the handler and advancing the generation stops a
        // pending AK check or an already posted init block from creating an engine after release.
        initGeneration++
        executor.shutdownNow()
        // Removes any init block already posted but not yet run.
        mainHandler.removeCallbacksAndMessages(null)
        ttsUtil?.release()
        ttsUtil = null
        // The callback is cleared too, so setTTSListener must be called again after a new init.
        ttsCallback = null
        isInit = false
    }

    companion object {
        private const val TAG = "XKTTS"
    }
}
