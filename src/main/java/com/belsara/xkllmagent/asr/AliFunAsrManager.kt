/*
 * Runs streaming speech recognition through the NUI SDK, translates each recognized text and can
 * speak the translation aloud. Audio comes either from an AudioRecord this class owns or from PCM
 * chunks pushed into a queue through feedExternalPcmData, and in both cases the SDK pulls it
 * through onNuiNeedAudioData. Start and stop requests are posted to one HandlerThread, while SDK
 * events reach mInnerNuiCallback, which updates the running flags, opens and closes the optional
 * PCM save file and forwards events to AsrResultCallback. Each recognized text starts a
 * translation tagged with translateTaskSeq, so results from before a language change are dropped.
 * For final sentences with isOpenTTS, speakText picks a TTS engine, and in microphone mode
 * playback stops recognition and restarts it when playback completes.
 */
package com.belsara.xkllmagent.asr

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.KwsResult
import com.alibaba.idst.nui.NativeNui
import com.belsara.xkllmagent.translate.TranslationStreamCallback
import com.belsara.xkllmagent.translate.XKModelTranslator
import com.belsara.xkllmagent.tts.AliCosyVoiceLanguageCodeHelper
import com.belsara.xkllmagent.tts.AzureTTSUtilSync
import com.belsara.xkllmagent.tts.CosyVoiceStreamTtsHelper
import com.belsara.xkllmagent.utils.LogUtil
import com.belsara.xkllmagent.utils.Utils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

/**
 * sourceLanguage and targetLanguage are passed to every translation request; targetLanguage also
 * picks the TTS engine in speakText. isOpenTTS is fixed at construction, and voiceType only
 * affects the CosyVoice branch. Constructing an instance starts a worker thread and initializes
 * the SDK, so release must be called to end that thread.
 */
class AliFunAsrManager(
    private val mContext: Context,
    private var sourceLanguage: String,
    private var targetLanguage: String,
    private var isOpenTTS: Boolean,
    private var voiceType: String) {

    companion object {
        private const val TAG = "AliFunAsrManager"
        /**
         * Holds 24000. It is the default AsrConfig.sampleRate, so it sets both the AudioRecord
         * rate and the sample_rate sent with each recognition start.
         */
        const val SAMPLE_RATE_16K = 24000
        /**
         * Only used to size the recorder buffer, as four frames: 4 × 960 = 3840 bytes.
         */
        val WAVE_FRAME_SIZE = 960
    }

    // ======================== 阿里云 ASR 配置类 ========================
    class AsrConfig {
        /** 识别模型：默认 fun-asr-realtime */
        var modelName: String = "fun-asr-realtime"
        /** 语种提示 */
        var languageHints: Array<String>? = null
        /** 音频格式：默认 PCM */
        var audioFormat: String = "pcm"
        /** 采样率 */
        @JvmField
        var   sampleRate: Int = SAMPLE_RATE_16K
        /** 是否启用VAD */
        @JvmField
        var enableVad: Boolean = true
        /** 是否保存音频到本地文件：默认关闭 */
        @JvmField
        var saveAudioLocal: Boolean = false
    }

    // ======================== SDK实例 & 配置 ========================
    private val mNuiInstance = NativeNui()
    /**
     * buildRecognitionParams reads these fields on every start, so changes made between sessions
     * take effect on the next startRecognition.
     */
    val asrConfig = AsrConfig() // ASR识别参数配置
    private var mIsInit: Boolean = false
    /**
     * Set from header.task_id when the transcriber starts and used to name the debug PCM file; it
     * keeps its old value if that parse fails.
     */
    private var mCurrentTaskId: String = ""
    /**
     * Set on the worker thread by stopRecognitionOnWorker and cleared by the complete and error
     * events. While it is true, setAudioSourceMode may switch modes even though the external
     * stream flag is still set.
     */
    private var mIsStopping = false // 停止中标记，防止并发调用
    /**
     * Gates both ends of the external path: feedExternalPcmData drops chunks while it is false,
     * and onNuiNeedAudioData returns -1, ending the SDK's reads.
     */
    private var mExternalStreamRunning = false // 外部流运行标记，控制外部音频读取
    /**
     * Sent in the init params, the recognition params and the dialog auth params; it is masked
     * only in the init-params log line.
     */
    private val mApiKey: String = "YOUR_DASHSCOPE_API_KEY"
    /**
     * Read only inside buildInitParams, which runs once from init.
     */
    private var mWsUrl: String? = "wss://dashscope.aliyuncs.com/api-ws/v1/inference"

    // ======================== 音频输入管理 ========================
    enum class AudioSourceMode {
        MICROPHONE,      // 手机麦克风（默认）
        EXTERNAL_STREAM  // 外部推送流（PCM格式）
    }
    /**
     * Selects the audio source in onNuiNeedAudioData and decides whether the TTS listeners stop
     * and restart recognition around playback.
     */
    private var currentAudioSourceMode = AudioSourceMode.MICROPHONE
    private var mAudioRecorder: AudioRecord? = null
    /**
     * Holds copies of chunks that arrive while saving is on but the save file is not open yet.
     * openAudioSaveFile flushes it into the file, and it is cleared when the file closes and on an
     * AzureTTSUtilSync error.
     */
    private val mTmpAudioQueue = LinkedBlockingQueue<ByteArray>() // 临时音频缓存队列
    /**
     * Unbounded queue. The SDK takes at most one chunk per pull, so chunks pile up here if they
     * are pushed faster than they are pulled.
     */
    private val mExternalAudioQueue = LinkedBlockingQueue<ByteArray>() // 外部流音频队列

    // ======================== 音频文件保存 ========================
    private var mAudioFileStream: OutputStream? = null
    private var mAudioSavePath: String = ""

    // ======================== 工作线程 ========================
    private var mWorkThread: HandlerThread? = null
    private var mWorkHandler: Handler? = null

    // ======================== 回调接口 ========================
    internal var mResultCallback: AsrResultCallback? = null

    /**
     * Created only when SDK initialization succeeds. It is the fallback engine in speakText and is
     * set to null by release.
     */
    private var ttsUtil: AzureTTSUtilSync?=null

    internal var translator: XKModelTranslator? = null // 源语言到目标语言
    private var reverseTranslator: XKModelTranslator? = null // 目标语言到源语言

    /**
     * Generation counter for translations. Each request captures the current value, and its
     * callbacks return early once setSourceLanguage or setTargetLanguage has incremented it.
     */
    internal val translateTaskSeq = AtomicLong(0)

    /**
     * Assigned in initSdk before the SDK is initialized. It holds the per-sentence PCM files that
     * parseAsrResult creates for TTS.
     */
    internal lateinit var albumDir: File

    // 存储自定义词条
    private var customTerms: JSONArray? = null

    /**
     * The terms are passed unchanged to every later translation request; null is forwarded as is.
     */
    fun setCustomTerms(customTerms: JSONArray?) {
        this.customTerms = customTerms
    }


    // ======================== 阿里云调试目录 ========================
    private val mDebugRootPath: String = mContext.externalCacheDir!!.absolutePath + "/asr_debug"

    // ======================== 内部回调（SDK事件回调） ========================
    private val mInnerNuiCallback: INativeNuiCallback = object : INativeNuiCallback {
        // Called by the SDK for recognition events. It parses fastjson from allResponse and maps
        // each event onto flag updates and AsrResultCallback calls.
        override fun onNuiEventCallback(
            event: Constants.NuiEvent, code: Int, arg2: Int,
            kws: KwsResult?, asrResult: AsrResult?
        ) {
            Log.i(TAG, "NUI Event:$event code:$code")
            // This return comes before the when, so every event, including VAD and mic errors, is
            // ignored when the SDK passes no AsrResult.
            if (asrResult == null) return

            when (event) {
                Constants.NuiEvent.EVENT_TRANSCRIBER_STARTED -> {
                    // 1. 识别启动
                    try {
                        // If the JSON has no header or task_id, the exception is caught, the save
                        // file is not opened and onRecognitionStart still fires with the previous
                        // task id.
                        val header =
                            JSON.parseObject(asrResult.allResponse).getJSONObject("header")
                        mCurrentTaskId = header.getString("task_id")
                        openAudioSaveFile() // 打开音频保存文件
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mResultCallback?.onRecognitionStart(mCurrentTaskId)
                }

                Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, // 2. 实时转写（用户持续说话）
                Constants.NuiEvent.EVENT_SENTENCE_END -> {   // 3. 一句话结束（用户停顿）
                    // Partial and final results take the same parsing path. Only
                    // EVENT_SENTENCE_END marks a result final, and that flag later decides whether
                    // the translation is spoken.
                    val isFinal = (event == Constants.NuiEvent.EVENT_SENTENCE_END)
                    parseAsrResult(asrResult.allResponse, isFinal)
                    if (isFinal) mResultCallback?.onSentenceEnd()
                }

                // Resetting both flags here lets setAudioSourceMode and feedExternalPcmData see
                // that the session has ended.
                Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE -> {
                    // 4. 整个语音识别完成（主动停止/服务端结束）
                    mIsStopping = false
                    mExternalStreamRunning = false
                    closeAudioSaveFile() // 关闭音频文件
                    mResultCallback?.onRecognitionComplete(asrResult.allResponse)
                }

                // Resets the same flags as completion, but delivers the error code and text
                // through onAsrError instead of onRecognitionComplete.
                Constants.NuiEvent.EVENT_ASR_ERROR -> {
                    // 5. 识别错误
                    closeAudioSaveFile()
                    mExternalStreamRunning = false
                    val errorMsg = Utils.getMsgWithErrorCode(code, "识别异常")
                    mResultCallback?.onAsrError(code, "$errorMsg | ${asrResult.asrResult}")
                    mIsStopping = false
                }

                Constants.NuiEvent.EVENT_SENTENCE_START -> {
                    // 6. 一句话开始（可选回调）
                    mResultCallback?.onSentenceStart()
                }

                Constants.NuiEvent.EVENT_VAD_START -> {
                    // 7. 检测到有效语音
                    mResultCallback?.onVadStart()
                }

                Constants.NuiEvent.EVENT_VAD_END -> {
                    // 8. 检测到静音
                    mResultCallback?.onVadEnd()
                }

                Constants.NuiEvent.EVENT_ASR_WARN -> {
                    // 9. 识别警告
                    mResultCallback?.onAsrWarn(code, asrResult.asrResult)
                }

                // Unlike the error branch, this leaves mIsStopping and mExternalStreamRunning
                // unchanged.
                Constants.NuiEvent.EVENT_MIC_ERROR -> {
                    // 10. 麦克风异常
                    closeAudioSaveFile()
                    val errorMsg = Utils.getMsgWithErrorCode(code, "麦克风异常")
                    mResultCallback?.onMicError(code, errorMsg)
                }

                else -> {}
            }
        }

        // Tracks the SDK's audio channel. It is the only place the microphone starts recording,
        // and the main place the recorder is released.
        override fun onNuiAudioStateChanged(state: Constants.AudioState) {
            when (state) {
                Constants.AudioState.STATE_OPEN -> {
                    Log.i(TAG, "音频采集开启")
                    // initAudioRecorder only creates the recorder, so recording begins only once
                    // the SDK opens audio.
                    if (currentAudioSourceMode == AudioSourceMode.MICROPHONE && mAudioRecorder != null) {
                        mAudioRecorder?.startRecording()
                    }
                    mResultCallback?.onAudioRecordStart() // 通知外部
                }
                // Pause is handled like close. Releasing the recorder sets mAudioRecorder to null,
                // which is one of the conditions setAudioSourceMode needs before it allows a mode
                // switch.
                Constants.AudioState.STATE_CLOSE, Constants.AudioState.STATE_PAUSE -> {
                    Log.i(TAG, "音频采集关闭")
                    releaseAudioRecorder()
                    mExternalStreamRunning = false
                    clearExternalAudioQueue()
                    closeAudioSaveFile()
                    mResultCallback?.onAudioRecordStop() // 通知外部
                }
            }
        }

        override fun onNuiAudioRMSChanged(rms: Float) {
            // 音量变化，不处理
        }

        override fun onNuiVprEventCallback(event: Constants.NuiVprEvent?) {
            // VPR事件回调（普通ASR场景不处理）
        }

        // Returns the number of bytes written into buffer: 0 means no data yet and -1 tells the
        // SDK to stop reading.
        override fun onNuiNeedAudioData(buffer: ByteArray, maxLength: Int): Int {
            return if (currentAudioSourceMode == AudioSourceMode.EXTERNAL_STREAM) {
                if (!mExternalStreamRunning) {
                    return -1 // 终止音频读取
                }
                try {
                    // poll does not block, so an empty queue returns 0. Only the first maxLength
                    // bytes of a chunk are copied: with a 4000-byte chunk and a maxLength of 3840,
                    // 3840 bytes go to the SDK and the other 160 are not kept.
                    val audioData = mExternalAudioQueue.poll()
                    if (audioData != null && audioData.isNotEmpty()) {
                        val copyLen = min(audioData.size, maxLength)
                        System.arraycopy(audioData, 0, buffer, 0, copyLen)
                        copyLen
                    } else 0
                } catch (e: Exception) {
                    Log.e(TAG, "外部音频读取异常", e)
                    0
                }
            } else {
                // read may return a negative error code. saveAudioToLocal ignores any length of 0
                // or less, and the value is handed straight back to the SDK.
                if (mAudioRecorder?.state == AudioRecord.STATE_INITIALIZED) {
                    val len = mAudioRecorder!!.read(buffer, 0, maxLength)
                    saveAudioToLocal(buffer, len) // 保存音频
                    len
                } else -1
            }
        }
    }

    /**
     * The worker thread is created before initSdk. No result callback can be set yet, so an init
     * failure reported through mResultCallback reaches no listener.
     */
    init {
        // 1. 初始化工作线程
        initWorkThread()
        // 2. 初始化阿里云FunASR SDK
        initSdk(mContext)
    }

    // ======================== 公开对外API ========================

    /**
     * 设置异步结果回调
     */
    fun setResultCallback(callback: AsrResultCallback?) {
        this.mResultCallback = callback
    }

    /**
     * 获取当前音频输入源模式
     * @return AudioSourceMode 当前模式（手机麦克风/外部PCM流）
     */
    fun getCurrentAudioSourceMode(): AudioSourceMode {
        return currentAudioSourceMode
    }

    /**
     * 设置音频输入模式
     * @param mode MICROPHONE=手机麦克风 EXTERNAL_STREAM=外部推送流（PCM格式）
     */
    fun setAudioSourceMode(mode: AudioSourceMode) {
        // Refuses the switch while a microphone recorder exists, or while the external stream is
        // running and no stop is in progress.
        if ((!mIsStopping && mExternalStreamRunning) || mAudioRecorder != null) {
            Log.w(TAG, "识别进行中，禁止切换音频输入模式")
            return
        }
        currentAudioSourceMode = mode
        // Clearing here discards chunks queued under the previous mode.
        clearExternalAudioQueue()
    }

    /**
     * 设置连接地址
     */
    fun setWsUrl(mWsUrl: String?) {
        this.mWsUrl = mWsUrl
    }

    /**
     * 启动识别
     * @return true=调用成功 false=调用失败
     */
    fun startRecognition(): Boolean {
        // mIsInit is true only after a successful SDK initialize and is reset by release.
        if (!mIsInit) {
            Log.e(TAG, "SDK未初始化，无法启动识别")
            return false
        }

        // 初始化音频采集
        if (currentAudioSourceMode == AudioSourceMode.MICROPHONE) {
            // Creates a new recorder each time and releases any previous one first. A null result
            // means the AudioRecord failed to initialize.
            initAudioRecorder()
            if (mAudioRecorder == null) {
                Log.e(TAG, "AudioRecord创建失败，请检查录音权限")
                mResultCallback?.onAsrError(-1, "录音权限异常")
                return false
            }
            // In microphone mode the external flag is forced off, so feedExternalPcmData keeps
            // dropping data.
            mExternalStreamRunning = false
        } else {
            // The external flag is set before the SDK starts, so chunks pushed right after this
            // call are already queued.
            releaseAudioRecorder()
            mExternalStreamRunning = true
            clearExternalAudioQueue()
        }

        // 在工作线程执行启动操作
        mWorkHandler!!.post { startRecognitionOnWorker() }
        // true only means the start was queued. SDK start failures arrive later through onAsrError
        // from the worker thread.
        return true
    }

    /**
     * 停止识别
     */
    fun stopRecognition() {
        // Does nothing before a successful init. The stop runs on the worker thread, in order
        // after any pending start.
        if (!mIsInit) return
        mWorkHandler!!.post { stopRecognitionOnWorker() }
    }

    /**
     * 推送音频数据（PCM模式必须调用）
     * @param audioData PCM格式音频数据
     * @param length 数据长度
     */
    fun feedExternalPcmData(audioData: ByteArray?, length: Int) {
        // Pushes are accepted only in EXTERNAL_STREAM mode.
        if (currentAudioSourceMode != AudioSourceMode.EXTERNAL_STREAM) {
            Log.w(TAG, "当前非外部流模式，无法推送外部音频")
            return
        }

        // Until the stream is marked running, chunks are dropped instead of going to the SDK.
        if (!mExternalStreamRunning) {
            return
        }

        // The chunk is copied because the caller may reuse its buffer; saveAudioToLocal copies
        // again if the save file is not open yet.
        if (length > 0 && audioData != null) {
            mExternalAudioQueue.offer(copyBytes(audioData, length))
            saveAudioToLocal(audioData, length) // 保存音频
        }
    }

    /**
     * 释放所有资源
     */
    fun release() {
        // 停止识别
        stopRecognition()
        // 释放阿里云SDK
        if (mWorkHandler?.post { mNuiInstance.release() } != true) {
            // post returns false when the handler is null or its looper is quitting; in that case
            // the SDK is released on the calling thread instead. Otherwise it runs after the stop
            // that was posted just before.
            mNuiInstance.release()
        }
        // Clearing mIsInit makes later startRecognition and stopRecognition calls return early.
        mIsInit = false
        // 释放音频资源
        releaseAudioRecorder()
        closeAudioSaveFile()
        clearExternalAudioQueue()
        // 释放翻译资源
        translator?.release()
        reverseTranslator?.release()

        translator = null
        reverseTranslator = null

        ttsUtil=null

        // 停止工作线程
        mWorkThread?.run {
            // quitSafely lets the queued stopDialog and release messages run, and join waits for
            // them before the handler reference is dropped.
            quitSafely() // 会处理完所有已提交的消息，再安全退出
            try {
                join() // 等待线程完全结束
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            mWorkThread = null
            mWorkHandler = null
        }
        // 清空回调
        mResultCallback = null
        Log.i(TAG, "AliFunAsrManager 资源全部释放")
    }

    /**
     * 设置源语言
     */
    fun setSourceLanguage(sourceLanguage: String) {
        // The counter bump makes callbacks of translations already in flight return early.
        this.sourceLanguage = sourceLanguage
        // 任务序列号自增：废弃旧的未完成任务
        translateTaskSeq.incrementAndGet()
        LogUtil.i(TAG, "更新翻译源语言:$sourceLanguage, seq=${translateTaskSeq.get()}")
    }

    /**
     * 设置目标语言
     */
    fun setTargetLanguage(targetLanguage: String) {
        // Besides bumping the counter, this re-initializes the fallback TTS for the new language,
        // always with the "man" voice.
        this.targetLanguage = targetLanguage
        // 任务序列号自增：废弃旧的未完成任务
        translateTaskSeq.incrementAndGet()
        LogUtil.i(TAG, "更新翻译目标语言:$targetLanguage, seq=${translateTaskSeq.get()}")
        // 重新初始化TTS
        ttsUtil?.initTTS(targetLanguage, "man")
    }

    /**
     * 设置发音人类型
     */
    fun setVoiceType(voiceType: String) {
        // Read only by the CosyVoice branch of speakText.
        this.voiceType = voiceType
        LogUtil.i(TAG, "更新TTS发音人:$voiceType")
    }

    /**
     * 设置ASR语言提示列表
     * 修改后下一轮识别会话生效。
     */
    fun updateAsrLanguageHints(languageHints: Array<String>) {
        // Stored in asrConfig; the only shown reader is buildInitParams, which runs during
        // construction.
        this.asrConfig.languageHints = languageHints
        LogUtil.i(TAG, "更新ASR languageHints，下一轮识别会话生效:${languageHints.contentToString()}")
    }

    // ======================== 内部初始化 & 工具方法 ========================

    /**
     * 初始化工作线程
     */
    private fun initWorkThread() {
        mWorkThread = HandlerThread("Asr-Work-Thread")
        mWorkThread?.start()
        // The looper exists once start returns, so the handler can be bound to it right away.
        mWorkHandler = Handler(mWorkThread?.looper!!)
    }

    /**
     * 初始化阿里云SDK
     */
    private fun initSdk(mContext: Context) {
        NativeNui.GetInstance().GetVersion()

        // 2.设置保存语音文件的路径
        val externalFilesDir = mContext.getExternalFilesDir(null)
        // Prefers an app-specific external directory and falls back to an internal cache folder
        // when external storage is unavailable.
        albumDir = if (externalFilesDir != null) {
            // App 专属外部存储（无需权限，优先使用）
            File(externalFilesDir, "ai_translate")
        } else {
            // 若外部存储也失败，使用内部存储缓存目录
            val cacheDir = mContext.cacheDir
            File(cacheDir, "recorder")
        }
        // 2. 循环创建所有层级文件夹
        if (!albumDir.exists()) {
            val mkdirs = albumDir.mkdirs()
            LogUtil.d(TAG, "文件夹创建结果：$mkdirs 路径：${albumDir.absolutePath}")
        }

        // 1. 构建配置参数并日志打印（隐去鉴权Key）
        val initParams = buildInitParams()
        // The API key is replaced with *** before the init parameters are logged.
        SqlExecutor.logWithTag("buildInitParams：", initParams.replace(mApiKey, "***"), TAG)

        // 2. 调用 SDK 初始化
        val ret = mNuiInstance.initialize(
            mInnerNuiCallback,
            initParams,
            Constants.LogLevel.LOG_LEVEL_DEBUG,
            true
        )

        // The translator and TTS are created only on success. After a failure they stay null, so
        // the ?. calls in parseAsrResult do nothing.
        if (ret == 0) {
            mIsInit = true
            LogUtil.i(TAG, "SDK初始化成功, Version:${mNuiInstance.GetVersion()}")
            initTranslator() // 初始化翻译
            initTTS(mContext) // 初始化TTS
        } else {
            val msg = Utils.getMsgWithErrorCode(ret, "SDK初始化")
            LogUtil.e(TAG, "SDK初始化失败:$msg")
            mResultCallback?.onAsrError(ret, msg)
        }
    }

    /**
     * 构建SDK初始化参数
     */
    private fun buildInitParams(): String {
        val config = JSONObject()
        try {
            // The timestamp makes the device id differ between instances created at different
            // milliseconds.
            config.put("device_id", "asr_device_${System.currentTimeMillis()}")
            config.put("url", mWsUrl)                // 阿里云连接地址
            config.put("apikey", mApiKey) // 阿里云鉴权Key
            config.put("save_wav", "true")           // 保存音频
            config.put("save_wav_by_id", "true")
            config.put("debug_path", mDebugRootPath) // 调试日志路径
            config.put("max_log_file_size", 50 * 1024 * 1024) // 日志文件最大50MB
            config.put("enable_reconnection", "true")       // 启用自动重连
            config.put("log_track_level", Constants.LogLevel.toInt(Constants.LogLevel.LOG_LEVEL_NONE).toString())
            config.put("service_mode", "1")
            // 传入语言预提示到初始化参数，作为全局默认语言偏好
            asrConfig.languageHints?.let { hints ->
                config.put("language_hints", JSONArray(hints))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return config.toString()
    }

    /**
     * 启动识别参数构建
     */
    private fun buildRecognitionParams(): String {
        val root = JSONObject()
        val asrParams = JSONObject()
        try {
            // ASR基础参数
            asrParams.put("sr_format", asrConfig.audioFormat)
            asrParams.put("model", asrConfig.modelName)
            asrParams.put("sample_rate", asrConfig.sampleRate)
            // Semantic punctuation is the inverse of enableVad; with the default enableVad = true
            // it is sent as false.
            asrParams.put("semantic_punctuation_enabled", !asrConfig.enableVad) // 取enableVad的反值
            asrParams.put("apikey", mApiKey)

            // 噪音过滤阈值
            val jsonObj = JSONObject()
            jsonObj.put("speech_noise_threshold", 0.3)
            asrParams.put("parameters", jsonObj)

            // 外层配置
            root.put("nls_config", asrParams)
            root.put("service_type", 4)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return root.toString()
    }

    /**
     * 初始化音频录制器
     */
    @SuppressLint("MissingPermission")
    private fun initAudioRecorder() {
        releaseAudioRecorder()
        val sampleRate = asrConfig.sampleRate 
        val channelConfig = AudioFormat.CHANNEL_IN_MONO
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        // 3840 bytes of 16-bit mono at 24000 Hz (48000 bytes per second) is 80 ms of audio.
        val bufferSize = WAVE_FRAME_SIZE * 4 // 4倍帧大小

        mAudioRecorder = AudioRecord(
            MediaRecorder.AudioSource.DEFAULT,
            sampleRate,
            channelConfig,
            audioFormat,
            bufferSize
        )
        // A recorder that fails to initialize is released and set to null, which startRecognition
        // reports as a permission error.
        if (mAudioRecorder?.state != AudioRecord.STATE_INITIALIZED) {
            mAudioRecorder?.release()
            mAudioRecorder = null
        }
        Log.d(TAG, "AudioRecorder init sr:$sampleRate")
    }

    /**
     * 初始化TTS引擎
     */
    private fun initTTS(context: Context) {
        // The application context is used so the TTS helper does not hold on to the caller's
        // context.
        ttsUtil = AzureTTSUtilSync(context.applicationContext)
        ttsUtil?.initTTS(targetLanguage, "man")

        ttsUtil?.setOnTTSPlayListener(object : AzureTTSUtilSync.OnTTSPlayListener {
            override fun onStart() {
                LogUtil.d(TAG, "开始播放")
                mResultCallback?.onTtsBegin()

                // Microphone recognition is stopped during playback, presumably so the speaker
                // output is not transcribed; the external stream keeps running.
                if (currentAudioSourceMode != AudioSourceMode.EXTERNAL_STREAM) {
                    stopRecognition() // 播放时停止识别，防回声
                }
            }

            override fun onComplete(text: String?) {
                SqlExecutor.logWithTag("播放完成:",text,TAG)
                if (currentAudioSourceMode != AudioSourceMode.EXTERNAL_STREAM) {
                    startRecognition() // 播放完成后重新开始识别
                }
                mResultCallback?.onTtsEnd(text)
            }

            override fun onError(errorMessage: String?) {
                SqlExecutor.logWithTag("播放出错:",errorMessage,TAG)
                // An error clears the pending save chunks in mTmpAudioQueue.
                mTmpAudioQueue.clear()
                val retJson =
                    org.json.JSONObject().put("status", "error").put("errorMsg", errorMessage ?: "unknown")
                mResultCallback?.onTtsError(retJson.toString())
            }
        })

        ttsUtil?.apply {
            // Playback speed is fixed at 1.0 here.
            val speed = 1.0f
            setPlaybackSpeed(speed) // 设置倍速
        }
    }

    /**
     * 初始化翻译组件
     */
    private fun initTranslator() {
        translator = XKModelTranslator()
        reverseTranslator = XKModelTranslator()
    }

    /**
     * Runs for both partial and final results, so every partial transcript also starts its own
     * translation request.
     */
    private fun parseAsrResult(resultJson: String, isFinal: Boolean) {
        LogUtil.e(TAG, "responseJson:$resultJson")

        try {
            val root = JSON.parseObject(resultJson)
            // A missing payload, output or sentence key throws, and the catch below swallows it,
            // so that event forwards neither text nor translation.
            val output = root.getJSONObject("payload").getJSONObject("output")
            val sentence = output.getJSONObject("sentence")

            val originalText = sentence.getString("text")
            mResultCallback?.onAsrResult(originalText, isFinal)

            // 开始翻译
            val currentTaskId = translateTaskSeq.get()
            // The captured sequence value ties this request to the current language pair; each
            // callback below compares it against the live counter.
            translator?.startStreamTranslate(
                mContext,
                "YOUR_TRANSLATE_APP_ID", 
                "0001", 
                originalText, 
                sourceLanguage,
                targetLanguage,
                "oversea",
                customTerms,
                object : TranslationStreamCallback {
                    override fun onTranslating(currentText: String) {
                        // Streaming pieces are only logged; the client receives text only in
                        // onTranslateFinish.
                        if (currentTaskId != translateTaskSeq.get()) return // 校验旧任务
                        LogUtil.e(TAG,"翻译实时分片：${currentText}")
                    }

                    override fun onTranslateFinish(fullText: String) {
                        if (currentTaskId !=translateTaskSeq.get()) return
                        LogUtil.e(TAG,"翻译完成，全文：${fullText}")
                        mResultCallback?.onTranslateTargetLanguage(fullText)
                        // Only translations of final sentences get a PCM file and may be spoken;
                        // partial translations are reported but never voiced.
                        if (isFinal) {
                            // The millisecond timestamp names the file; the file is created empty
                            // here and its path is handed to the CosyVoice helper.
                            val timestamp = System.currentTimeMillis() // 生成毫秒级时间戳，避免文件名重复
                            val randomFileName = "audio_$timestamp.pcm"
                            val pcmFile = File(albumDir, randomFileName)
                            try {
                                if (!pcmFile.exists()) {
                                    pcmFile.createNewFile()
                                }
                            } catch (e: IOException) {
                                LogUtil.e(TAG,"创建PCM文件异常："+e.message,e)
                            }
                            // 调用TTS播放
                            if (isOpenTTS) {
                                speakText(fullText, randomFileName, pcmFile.absolutePath)
                            }
                        }
                    }

                    override fun onTranslateFailed(
                        code: Int?,
                        message: String
                    ) {
                        if (currentTaskId !=translateTaskSeq.get()) return
                        LogUtil.e(TAG, "翻译失败[$code]：$message")
                        // On failure the shared translator is released but the reference is kept;
                        // failures from older sequences return before this.
                        translator?.release() // 失败时释放翻译器
                        mResultCallback?.onTranslateFailed(code!!, message)
                    }

                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * TTS语音播放封装
     */
    internal fun speakText(text: String,fileName:String, pcmSavePath: String) {
        // 边界判断：空字符串/只有空白符，直接返回
        if (TextUtils.isEmpty(text) ) return
        // After the emptiness check, trim removes every char up to and including the space
        // character, so text made only of spaces or control chars is not spoken.
        if (text.trim { it <= ' ' }.isEmpty()) return

        LogUtil.d(TAG,"发送朗读文本："+text+",pcmFilePath="+pcmSavePath)
        // CosyVoice is used when the helper supports the language, except zh-HK and zh-TW. For
        // example, zh-TW always goes to ttsUtil even if the helper would accept it.
        if (AliCosyVoiceLanguageCodeHelper.INSTANCE.isLangCodeSupported(targetLanguage)
            && ("zh-HK"!=targetLanguage && "zh-TW"!=targetLanguage)){
            LogUtil.d(TAG,"使用阿里云合成tts")

            // 使用阿里流式 tts
            val streamTtsHelper = CosyVoiceStreamTtsHelper(mContext)
            // A new helper is built for every sentence, and it saves its audio to the file made in
            // onTranslateFinish.
            streamTtsHelper.setDebugPath(pcmSavePath)
            streamTtsHelper.setSaveAudio(true)
            // voiceType "man" selects the first voice name, and any other value selects the
            // second.
            streamTtsHelper.setTtsParams("qwen-audio-3.0-tts-flash",
                if ("man" == voiceType)"qwen-audio-3.0-tts-flash-longyingwumao" else "longanlingxi",
                "pcm", 16000, 70, 1.0f, 1.0f)
            streamTtsHelper.setLanguageHint(AliCosyVoiceLanguageCodeHelper.INSTANCE.extractMainLangCode(targetLanguage))
            streamTtsHelper.setOnTTSPlayListener(object :
                CosyVoiceStreamTtsHelper.OnPlayListener {
                override fun onStart() {
                    LogUtil.d(TAG,"TTS start")
                    mResultCallback?.onTtsBegin()

                    // Same pattern as the fallback engine: microphone recognition is paused for
                    // playback and restarted in onComplete.
                    if (currentAudioSourceMode != AudioSourceMode.EXTERNAL_STREAM) {
                        // 进行识别 都需要进行停止识别 播放完成后 在恢复
                        stopRecognition()
                    }
                }

                override fun onComplete(text: String?) {
                    SqlExecutor.logWithTag("播放完成:",text,TAG)
                    if (currentAudioSourceMode != AudioSourceMode.EXTERNAL_STREAM) {
                        // 播放完成后 重新进行识别
                        startRecognition()
                    }
                    mResultCallback?.onTtsEnd(text)
                }

                override fun onError(errorMsg: String?) {
                    LogUtil.e(TAG,"TTS error: $errorMsg")
                    mResultCallback?.onTtsError(errorMsg)
                }

            })
            streamTtsHelper.playFullText(text)

        }else{
            LogUtil.d(TAG,"使用微软合成tts")
            // The fallback engine was set up with the "man" voice in initTTS and
            // setTargetLanguage, whatever voiceType is.
            ttsUtil?.speak(text, fileName)
        }
    }

    /**
     * Stops before releasing, and always sets the field to null, even when there was no recorder.
     */
    private fun releaseAudioRecorder() {
        mAudioRecorder?.run {
            stop()
            release()
        }
        mAudioRecorder = null
    }

    private fun clearExternalAudioQueue() {
        mExternalAudioQueue.clear()
    }

    /**
     * length must not exceed src.size, or arraycopy throws; callers pass lengths taken from the
     * same buffer.
     */
    private fun copyBytes(src: ByteArray, length: Int): ByteArray {
        val dest = ByteArray(length)
        System.arraycopy(src, 0, dest, 0, length)
        return dest
    }

    /**
     * 打开音频文件
     */
    private fun openAudioSaveFile() {
        // Nothing is opened unless saveAudioLocal is on; saveAudioToLocal checks the same flag.
        if (!asrConfig.saveAudioLocal) return
        try {
            // The file is named after the SDK task id and opened in append mode, so a repeated
            // task id adds to the existing file.
            mAudioSavePath = "$mDebugRootPath/st_task_$mCurrentTaskId.pcm"
            mAudioFileStream = FileOutputStream(mAudioSavePath, true)
            // Writes out the chunks that were buffered before the task id was known, so the file
            // starts with the earliest audio.
            while (!mTmpAudioQueue.isEmpty()) {
                mAudioFileStream?.write(mTmpAudioQueue.take())
            }
            Log.i(TAG, "音频文件保存路径:$mAudioSavePath")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 关闭音频文件流，释放磁盘资源
     */
    private fun closeAudioSaveFile() {
        // Setting the stream to null sends later chunks back into mTmpAudioQueue until the next
        // openAudioSaveFile.
        try {
            mAudioFileStream?.close()
            mAudioFileStream = null
            mTmpAudioQueue.clear()
        } catch (e: java.io.IOException) {
            e.printStackTrace()
        }
    }
    /**
     * 保存音频数据到本地文件（ASR识别+调试保留）
     * @param audioData PCM原始音频数据 @param length 有效数据长度
     */
    private fun saveAudioToLocal(audioData: ByteArray, length: Int) {
        // 未开启保存/无有效数据，直接返回
        if (!asrConfig.saveAudioLocal || length <= 0) return
        // With the file open, bytes are written directly; otherwise a copy waits in
        // mTmpAudioQueue.
        mAudioFileStream?.let { fos ->
            try {
                fos.write(audioData, 0, length)
            } catch (e: java.io.IOException) {
                e.printStackTrace()
            }
        } ?: mTmpAudioQueue.offer(copyBytes(audioData, length))
    }

    /**
     * 启动识别操作（工作线程执行，避免阻塞主线程）
     */
    private fun startRecognitionOnWorker() {
        // The parameters are rebuilt on every start, so asrConfig changes made since the last
        // session are applied here.
        mNuiInstance.setParams(buildRecognitionParams())
        // TYPE_P2T is the VAD mode requested here; the API key goes in the dialog auth params.
        val startRet = mNuiInstance.startDialog(
            Constants.VadMode.TYPE_P2T,
            buildDialogAuthParam()
        )
        Log.i(TAG, "startDialog result:$startRet")
        // A nonzero code is reported through onAsrError, and no running flag is reset here.
        if (startRet != 0) {
            val msg = Utils.getMsgWithErrorCode(startRet, "启动识别")
            mResultCallback?.onAsrError(startRet, msg)
        }
    }

    /**
     * 停止识别操作（工作线程执行）
     */
    private fun stopRecognitionOnWorker() {
        // The flag is set before stopDialog, so the completion or error event that follows can
        // clear it.
        mIsStopping = true
        mNuiInstance.stopDialog()
        // Clearing the flag and queue here ends external reads even if the SDK sends no
        // audio-close event.
        mExternalStreamRunning = false
        clearExternalAudioQueue()
    }

    /**
     * Builds a JSON object holding only the API key, sent with startDialog.
     */
    private fun buildDialogAuthParam(): String {
        val params = JSONObject()
        try {
            params.put("apikey", mApiKey)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return params.toString()
    }

    // ======================== 回调接口定义 ========================
    interface AsrResultCallback {
        /**
         * 语音识别启动回调
         * @param taskId 任务ID
         */
        fun onRecognitionStart(taskId: String?)

        /**
         * 音频采集开启回调
         */
        fun onAudioRecordStart()

        /**
         * 音频采集关闭回调
         */
        fun onAudioRecordStop()

        /**
         * Fired on EVENT_SENTENCE_START when that event carries a result.
         */
        fun onSentenceStart() // 一句话开始（可选）

        /**
         * 实时识别结果回调
         * @param text 原始文本
         * @param isFinal 是否最终结果
         */
        fun onAsrResult(text: String?, isFinal: Boolean)
        /**
         * Called after onAsrResult for the same final sentence.
         */
        fun onSentenceEnd() // 一句话结束

        fun onRecognitionComplete(finalJson: String?) // 语音识别完成回调 @param finalJson 最终识别结果

        fun onTranslateSourceLanguage(log: String?)
        /**
         * Receives the complete translation of every partial or final result whose sequence value
         * is still current.
         */
        fun onTranslateTargetLanguage(log: String?)

        /**
         * code is never null in practice here, because the caller unwraps it with !!.
         */
        fun onTranslateFailed(code: Int, msg: String?) // 翻译失败回调

        /**
         * TTS开始播放回调
         */
        fun onTtsBegin()

        fun onTtsEnd(text: String?) // TTS播放完成回调

        /**
         * TTS播放错误回调
         * @param errMsg 错误信息
         */
        fun onTtsError(errMsg: String?)

        /**
         * Fired by EVENT_VAD_START; onVadEnd pairs with EVENT_VAD_END.
         */
        fun onVadStart() // 检测到语音

        fun onVadEnd()

        /**
         * ASR异常回调
         * @param code 错误码
         * @param errMsg 错误信息
         */
        fun onAsrError(code: Int, errMsg: String?)

        /**
         * Receives the code from the SDK warning event and the recognizer's asrResult text.
         */
        fun onAsrWarn(code: Int, errMsg: String?)

        /**
         * 麦克风异常回调
         * @param code 错误码
         * @param errMsg 错误信息
         */
        fun onMicError(code: Int, errMsg: String?)
    }
}
