/*
 * Wraps the NUI native speech engine for streaming transcription. Audio comes either from a
 * microphone AudioRecord or from PCM chunks the caller pushes, and engine events are forwarded to
 * an AsrResultCallback. The constructor starts a HandlerThread and initializes the engine from
 * JSON parameters. startRecognition prepares the audio source and posts startDialog to that
 * thread, and stopRecognition posts stopDialog and recorder cleanup to the same thread, so the two
 * run in call order. The engine pulls audio through onNuiNeedAudioData. The session flags
 * (running, stopping, paused) are set by the public methods and cleared again by engine events.
 * When saving is on, audio that arrives before the task id is buffered, then flushed into a
 * per-task PCM file once the session starts.
 */
package com.belsara.xkllmagent.xkmultimodal

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.KwsResult
import com.alibaba.idst.nui.NativeNui
import com.belsara.xkllmagent.utils.LogUtil
import com.belsara.xkllmagent.utils.Utils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Arrays
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONArray
import org.json.JSONObject

/**
 * 阿里云Fun-ASR实时语音识别管理类|语音转文字组件|1、拾音；2、阿里云多方言识别，通过长连接WebSocket。
 * 1、封装阿里云语音识别及长连接、录音等；
 * 2、封装自动初始化资源、释放资源、启动/停止识别、暂停录音、恢复录音方法，适配不同音频输入模式
 * 3、定义识别结果回调监听
 * 4、暴露ASR识别配置，支持语言提示、音频保存
 * 5、暴露外部音频推送API
 */
class AliFunAsrManager(private val mContext: Context) {

    /**
     * WAVE_FRAME_SIZE is 20 ms of 16-bit mono audio at 16 kHz: 20 × 2 × 1 × 16000 / 1000 = 640
     * bytes. Here it sets the lower bound for the recorder buffer in initAudioRecorder.
     */
    companion object {
        private const val TAG = "AliFunAsrManager"

        // 采样率：16000
        const val SAMPLE_RATE_16K = 16000

        // 每次音频块大小
        val WAVE_FRAME_SIZE = 20 * 2 * 1 * SAMPLE_RATE_16K / 1000
    }

    // ================================ 核心句柄 ================================
    private val mNuiInstance: NativeNui = NativeNui()

    /**
     * startDialog and stopDialog run only on this thread, in the order they were posted.
     * startRecognition and stopRecognition dereference the handler with !!, so they need it to
     * exist, which is from construction until release.
     */
    private var mWorkThread: HandlerThread? = null
    private var mWorkHandler: Handler? = null

    // ================================ 状态标记 ================================
    private var mIsInit = false                            // SDK初始化状态
    /**
     * Set inside the posted stop task. Cleared by startRecognition, EVENT_TRANSCRIBER_COMPLETE and
     * EVENT_ASR_ERROR. While it is true, stopRecognition returns at once.
     */
    private var mIsStopping = false                        // 停止中标记，防并发
    /**
     * While true, onNuiNeedAudioData hands the engine zeroed buffers instead of reading the
     * microphone, and nothing is saved or sent to onAudio.
     */
    private var mIsRecordingPaused = false                 // 麦克风录音暂停标记
    /**
     * Gates both feedExternalPcmData and the external branch of onNuiNeedAudioData. Set by
     * startRecognition in external mode; cleared by stop, completion, error and audio close.
     */
    private var mExternalStreamRunning = false             // 外部流接入运行状态

    // ================================ 音频采集 ================================
    private var mAudioRecorder: AudioRecord? = null        // 麦克风音频采集

    // ================================ 外部音频队列 ================================
    private val mTmpAudioQueue = LinkedBlockingQueue<ByteArray>()     // 临时缓存音频
    /**
     * Holds private copies of pushed chunks, so the caller may reuse its array after
     * feedExternalPcmData returns.
     */
    private val mExternalAudioQueue = LinkedBlockingQueue<ByteArray>()// 外部推送音频缓存队列
    /**
     * The tail of a chunk larger than the engine's request. It is returned before the next item is
     * polled from the queue.
     */
    private var mExternalPendingData: ByteArray? = null              // 上次未送完的外部音频剩余部分

    // ================================ 音频保存 ================================
    private val mDebugRootPath: String = "${mContext.externalCacheDir?.absolutePath}/xk_asr"

    /**
     * Non-null only between session start and close. While it is null, saveAudioToLocal buffers
     * into mTmpAudioQueue instead of writing.
     */
    private var mAudioFileStream: OutputStream? = null

    private var mAudioSavePath: String? = null

    /**
     * 录音存储路径
     */
    private var albumDirFile: File? = null


    // ================================ 配置参数 ================================
    private var mCurrentTaskId = ""
    /**
     * Sent in the init parameters, the session parameters and the dialog auth parameters, and
     * masked out of the logged init parameters.
     */
    private val mApiKey = "YOUR_DASHSCOPE_API_KEY" // ASR apikey
    /**
     * Read by buildInitParams, which runs from the constructor.
     */
    private var mWsUrl = "wss://dashscope.aliyuncs.com/api-ws/v1/inference"
    private var customTerms: JSONArray? = null
    private var sourceLanguage = ""

    private var mResultCallback: AsrResultCallback? = null // 识别回调

    /**  ================== ASR 识别会话配置 ================== */
    val asrConfig = AsrConfig()

    // ================================ 初始化工作线程 ================================
    private fun initWorkThread() {
        // start() must come before looper is read. The Handler is bound to this thread's looper,
        // so posted tasks run here one at a time.
        mWorkThread = HandlerThread("Asr-Work-Thread").apply {
            start()
            mWorkHandler = Handler(looper)
        }
    }

    // ================================ 设置识别结果回调 ================================
    fun setResultCallback(callback: AsrResultCallback?) {
        mResultCallback = callback
    }

    fun setWsUrl(url: String) {
        mWsUrl = url
    }

    /**
     * ASR 会话配置内部静态类，封装所有识别配置参数
     */
    class AsrConfig {
        // 识别模型
        var modelName: String = "fun-asr-realtime"

        // 音频格式
        var audioFormat: String = "pcm"

        // 采样率
        @JvmField
        var sampleRate: Int = SAMPLE_RATE_16K

        // VAD静音检测
        @JvmField
        var enableVad: Boolean = true

        // 语言提示
        var languageHints: Array<String>? = null

        // 是否保存音频到本地pcm用于回溯
        @JvmField
        var saveAudioLocal: Boolean = false
    }

    /**
     * 语音识别-音源模式
     */
    enum class AudioSourceMode {
        // 手机麦克风采集（默认）
        MICROPHONE,
        // 外部音视频流接入
        EXTERNAL_STREAM
    }

    /**
     * 识别-音源模式
     */
    var currentAudioSourceMode: AudioSourceMode = AudioSourceMode.MICROPHONE
        /**
         * Changes only through setAudioSourceMode, which refuses while a session is active.
         */
        private set

    fun setAudioSourceMode(mode: AudioSourceMode) {
        // Refused while an external session runs and is not stopping, or while any microphone
        // recorder exists. A stopped microphone session releases its recorder, which re-enables
        // switching.
        if ((mExternalStreamRunning && !mIsStopping) || mAudioRecorder != null) {
            Log.w(TAG, "识别进行中，禁止切换音频输入模式")
            return
        }
        currentAudioSourceMode = mode
        // Drops queued and pending external audio so chunks from a previous session never reach
        // the next one.
        clearExternalAudioQueue()
    }

    /**
     * 对外回调接口
     */
    interface AsrResultCallback {
        /**
         * Receives the task_id from the start header. If parsing fails, it receives the value
         * startRecognition reset the id to.
         */
        fun onRecognitionStart(taskId: String)
        fun onRecognitionComplete(response: String)
        fun onAsrResult(text: String, isFinal: Boolean)
        fun onSentenceStart()
        fun onSentenceEnd()
        fun onVadStart()
        fun onVadEnd()
        fun onAudioRecordStart()
        fun onAudioRecordStop()
        fun onAsrWarn(code: Int, message: String)
        fun onAsrError(code: Int, message: String)
        fun onMicError(code: Int, message: String)
        /**
         * Gets a fresh copy per chunk, with size equal to its length. For the microphone this runs
         * on the engine's audio-pull thread; for external audio it runs on the thread calling
         * feedExternalPcmData.
         */
        fun onAudio(data: ByteArray, size: Int)
    }

    // ================================ 内部NUI回调 ================================
    private val mInnerNuiCallback = object : INativeNuiCallback {
        // Maps engine events to callback calls and resets session flags on completion and error.
        override fun onNuiEventCallback(
            event: Constants.NuiEvent,
            resultCode: Int,
            arg2: Int,
            kwsResult: KwsResult?,
            asrResult: AsrResult?
        ) {
            Log.i(TAG, "NUI Event:$event code:$resultCode")

            // Events without an AsrResult stop here, so none of the branches below run for them.
            if (asrResult == null) return
            when (event) {
                // 识别会话开始
                Constants.NuiEvent.EVENT_TRANSCRIBER_STARTED -> {
                    try {
                        // The task id is parsed before openAudioSaveFile because the save file
                        // name includes it.
                        val json =
                            JSONObject(asrResult.allResponse).getJSONObject("header");
                        val taskId = json.getString("task_id")
                        mCurrentTaskId = taskId
                        openAudioSaveFile()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Called even when parsing failed, so the listener always hears about the
                    // start.
                    mResultCallback?.onRecognitionStart(mCurrentTaskId)
                }

                // 识别会话完成
                Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE -> {
                    // Completion clears every session flag, which lets a new start or a mode
                    // switch through.
                    mIsStopping = false
                    mExternalStreamRunning = false
                    mIsRecordingPaused = false
                    closeAudioSaveFile()
                    mResultCallback?.onRecognitionComplete(asrResult.allResponse)
                }


                // 识别结果-句子开始
                Constants.NuiEvent.EVENT_SENTENCE_START -> {
                    mResultCallback?.onSentenceStart()
                }

                // 识别结果-临时结果
                Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT -> {
                    // Partial hypotheses arrive with isFinal false. The same sentence may be
                    // reported many times with growing text.
                    parseAsrResult(asrResult.allResponse, false)
                }

                // 识别结果-句子结束
                Constants.NuiEvent.EVENT_SENTENCE_END -> {
                    // The final text is delivered before onSentenceEnd, so listeners see the
                    // result first.
                    parseAsrResult(asrResult.allResponse, true)
                    mResultCallback?.onSentenceEnd()
                }

                // 识别状态-VAD静音检测开始
                Constants.NuiEvent.EVENT_VAD_START -> {
                    mResultCallback?.onVadStart()
                }

                // 识别状态-VAD静音检测结束
                Constants.NuiEvent.EVENT_VAD_END -> {
                    mResultCallback?.onVadEnd()
                }

                // 音频状态
                Constants.NuiEvent.EVENT_MIC_ERROR -> {
                    // A microphone error closes the save file but leaves the session flags as they
                    // are.
                    closeAudioSaveFile()
                    val errMsg = Utils.getMsgWithErrorCode(resultCode, "麦克风异常")
                    mResultCallback?.onMicError(resultCode, errMsg)
                }

                // 识别警告
                Constants.NuiEvent.EVENT_ASR_WARN -> {
                    mResultCallback?.onAsrWarn(resultCode, asrResult.asrResult)
                }

                // 识别异常
                Constants.NuiEvent.EVENT_ASR_ERROR -> {
                    // Resets the same flags as completion. mIsStopping is cleared last, after the
                    // listener has been told.
                    closeAudioSaveFile()
                    // 停止音频
                    mExternalStreamRunning = false
                    mIsRecordingPaused = false
                    val errMsg = Utils.getMsgWithErrorCode(resultCode, "识别异常")
                    mResultCallback?.onAsrError(resultCode, "$errMsg | ${asrResult.asrResult}")
                    mIsStopping = false
                }
                else -> {}
            }
        }


        // STATE_OPEN starts the recorder created in startRecognition, so capture begins only when
        // the engine is ready to pull audio.
        @SuppressLint("MissingPermission")
        override fun onNuiAudioStateChanged(state: Constants.AudioState) {
            when (state) {
                Constants.AudioState.STATE_OPEN -> {
                    Log.i(TAG, "音频采集开启")
                    // 启动麦克风录音
                    if (AudioSourceMode.MICROPHONE == currentAudioSourceMode) {
                        mAudioRecorder?.let { recorder ->
                            if (recorder.state == AudioRecord.STATE_INITIALIZED) {
                                recorder.startRecording()
                            }
                        }
                    }
                    mResultCallback?.onAudioRecordStart()
                }

                // Stops accepting pushed audio, discards what is queued, and closes the save file.
                Constants.AudioState.STATE_CLOSE -> {
                    Log.i(TAG, "音频采集关闭")
                    mExternalStreamRunning = false
                    clearExternalAudioQueue()
                    closeAudioSaveFile()
                    mResultCallback?.onAudioRecordStop()
                }

                // The recorder keeps running. Pausing is handled by mIsRecordingPaused in
                // onNuiNeedAudioData.
                Constants.AudioState.STATE_PAUSE -> {
                    Log.i(TAG, "音频采集SDK层PAUSE，不销毁AudioRecorder，由业务标记控制数据上报")
                }
            }
        }

        // Volume and voiceprint events are ignored.
        override fun onNuiAudioRMSChanged(vol: Float) {

        }

        override fun onNuiVprEventCallback(event: Constants.NuiVprEvent?) {

        }

        // Returns the number of bytes written into buffer. In external mode it returns -1 when no
        // session is running, and 0 when the queue is empty or reading fails. At most length bytes
        // of one queued chunk are copied per call; the rest of that chunk is delivered first on the
        // next call.
        override fun onNuiNeedAudioData(buffer: ByteArray, length: Int): Int {
            if (AudioSourceMode.EXTERNAL_STREAM == currentAudioSourceMode) {
                if (!mExternalStreamRunning) {
                    return -1
                }
                return try {
                    val data =
                        mExternalPendingData ?: mExternalAudioQueue.poll() // 非阻塞取数据
                    // The pending tail is consumed here. It is set again below only if this chunk
                    // also overflows.
                    mExternalPendingData = null
                    if (data != null && data.isNotEmpty()) {
                        // Example: a 1000-byte chunk with length 640 copies 640 bytes and keeps
                        // 360 as pending. The next call returns those 360 bytes if length is at
                        // least 360.
                        val read = data.size.coerceAtMost(length)
                        System.arraycopy(data, 0, buffer, 0, read)
                        if (read < data.size) {
                            mExternalPendingData = data.copyOfRange(read, data.size)
                        }
                        read
                    } else {
                        0
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "外部音频读取异常", e)
                    0
                }
            }
            // While paused, the engine gets silence of the requested length, so the dialog keeps
            // streaming without sending speech.
            if (mIsRecordingPaused) {
                // 暂停时直接喂空数据
                Arrays.fill(buffer, 0, buffer.size, 0.toByte())
                return length
            }
            // 直接从AudioRecord读数据
            mAudioRecorder?.let { recorder ->
                if (recorder.state == AudioRecord.STATE_INITIALIZED) {
                    // A readCount of zero or below, such as an AudioRecord error code, is returned
                    // to the engine unchanged, and nothing is saved or reported.
                    val readCount = recorder.read(buffer, 0, length)
                    if (readCount > 0) {
                        // 写入本地文件
                        saveAudioToLocal(buffer, readCount)
                        // The copy lets the listener keep the data, because the engine reuses
                        // buffer on the next pull.
                        val copy = copyBytes(buffer, readCount)
                        mResultCallback?.onAudio(copy, readCount)
                    }
                    return readCount
                }
            }
            // Reached when no recorder exists or it never initialized, for example in microphone
            // mode before startRecognition.
            Log.e(TAG, "AudioRecord状态异常，无法读取音频")
            return -1

        }
    }

    // ================================ 构造初始化 ================================
    init {
        initWorkThread()    // 1、初始化异步工作线程
        initSdk(mContext)   // 2、初始化SDK
    }

    /**
     * Flags such as "true" are put as strings and the log size as a number: 50 × 1024 × 1024 =
     * 52428800 bytes. The device_id uses the current time, so it differs between instances.
     */
    private fun buildInitParams(): String {
        val obj = JSONObject()
        try {
            // 唯一设备ID（自行生成/配置）
            obj.put("device_id", "asr_device_${System.currentTimeMillis()}")
            // 实时语音识别服务端点
            obj.put("url", mWsUrl)
            // 底层公网云端识别固定apikey
            obj.put("apikey", mApiKey)
            // 开启音频保存（底层PCM文件）
            obj.put("save_wav", "true")
            // 按任务ID保存音频
            obj.put("save_wav_by_id", "true")
            // debug音频根路径
            obj.put("debug_path", mDebugRootPath)
            // max_log_file_size【最大日志文件大小】单位：byte（50MB）
            obj.put("max_log_file_size", 50 * 1024 * 1024)
            // 开启断开重连
            obj.put("enable_reconnection", "true")
            // log_track_level【SDK内部日志等级】
            obj.put("log_track_level", Constants.LogLevel.toInt(Constants.LogLevel.LOG_LEVEL_NONE).toString())
            // service_mode
            obj.put("service_mode", "1")
            // 语言提示
            asrConfig.languageHints?.let {
                // Added only when languageHints is non-null at the moment this runs.
                obj.put("language_hints", JSONArray(it))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If a put throws, the exception is printed and whatever was built so far is returned.
        return obj.toString()
    }

    /**
     * 创建识别会话的JSON
     */
    private fun buildRecognitionParams(): String {
        // Built on the work thread at each startRecognition, so changes to asrConfig apply from
        // the next session. With the defaults, semantic_punctuation_enabled is false because
        // enableVad is true.
        val params = JSONObject()
        val nls = JSONObject()
        try {
            // 数据流音频格式
            nls.put("sr_format", asrConfig.audioFormat)
            // 识别模型
            nls.put("model", asrConfig.modelName)
            // 音频采样率
            nls.put("sample_rate", asrConfig.sampleRate)
            // 开启VAD静音检测时关闭语义断句
            nls.put("semantic_punctuation_enabled", !asrConfig.enableVad)
            nls.put("apikey", mApiKey)
            val parameters = JSONObject()
            // 噪音阈值
            parameters.put("speech_noise_threshold", 0.3)
            nls.put("parameters", parameters)
            params.put("nls_config", nls)
            params.put("service_type", 4)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return params.toString()
    }

    /**
     * 初始化SDK
     */
    private fun initSdk(context: Context) {
        // Creates the recording directory under external files, or under the cache directory when
        // external storage is unavailable. A failed mkdirs is only logged and does not stop
        // initialization.
        Log.i(TAG, "current sdk version: ${NativeNui.GetInstance().GetVersion()}")
        val externalFilesDir = context.getExternalFilesDir(null)
        albumDirFile = if (externalFilesDir != null) {
            File(externalFilesDir, "ai_translate") // 外部存储目录
        } else {
            File(context.cacheDir, "recorder") // 备选：应用缓存目录
        }
        if (!albumDirFile!!.exists()) {
            val result = albumDirFile!!.mkdirs()
            LogUtil.d(TAG, "文件夹创建结果：" + result + " 路径：" + albumDirFile!!.absolutePath)
        }
        // 业务侧设置SDK初始化参数
        val parameters = buildInitParams()
        // 日志中隐藏apikey
        Log.i(TAG, "buildInitParams：" + parameters.replace(mApiKey, "***"))
        // A return of 0 marks success. mIsInit then gates startRecognition and stopRecognition,
        // and any other value leaves both unusable.
        var ret = mNuiInstance.initialize(
            this.mInnerNuiCallback,
            parameters,
            Constants.LogLevel.LOG_LEVEL_DEBUG,
            true
        )
        if (ret == 0) {
            mIsInit = true
            LogUtil.i(TAG, "SDK初始化成功, Version:${mNuiInstance.GetVersion()}")
        } else {
            val errMsg = Utils.getMsgWithErrorCode(ret, "SDK初始化")
            Log.e(TAG, "SDK初始化失败:$errMsg")
            mResultCallback?.onAsrError(ret, errMsg)
        }
    }

    // ================================ 初始化麦克风 ================================
    @SuppressLint("MissingPermission")
    private fun initAudioRecorder() {
        // The previous recorder is released first, so at most one AudioRecord exists.
        releaseAudioRecorder()
        val sampleRate = asrConfig.sampleRate
        val channelConfig = AudioFormat.CHANNEL_IN_MONO
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        val minBufferSize =
            AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        // getMinBufferSize may return a negative error code, in which case the buffer falls back
        // to 640 × 4 = 2560 bytes. For example, a minimum of 1280 also yields 2560.
        val realBufSize = maxOf(minBufferSize, WAVE_FRAME_SIZE * 4)
        mAudioRecorder = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            sampleRate,
            channelConfig,
            audioFormat,
            realBufSize
        )
        // The state is only logged here; startRecognition checks it and gives up if it is not
        // STATE_INITIALIZED.
        val state = mAudioRecorder?.state
        Log.d(
            TAG,
            "AudioRecorder init sr:$sampleRate, minBuf:$minBufferSize, realBuf:$realBufSize, state:$state"
        )
    }

    /**
     * 保存音频文件
     */
    private fun openAudioSaveFile() {
        // Opens <debug root>/st_task_<taskId>.pcm in append mode. If the stream cannot be created,
        // the exception is printed and the field stays null, so audio keeps going into the
        // temporary queue.
        if (!asrConfig.saveAudioLocal) {
            return
        }
        try {
            mAudioSavePath = "$mDebugRootPath/st_task_${mCurrentTaskId}.pcm"
            mAudioFileStream = FileOutputStream(mAudioSavePath, true)
            // Audio buffered before the task id arrived is written in arrival order, ahead of any
            // live audio.
            while (mTmpAudioQueue.isNotEmpty()) {
                val data = mTmpAudioQueue.take()
                mAudioFileStream!!.write(data)
            }
            Log.i(TAG, "音频文件保存路径:$mAudioSavePath")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing the temporary queue discards audio buffered for a session whose file was never
     * opened.
     */
    private fun closeAudioSaveFile() {
        try {
            mAudioFileStream?.close()
            mAudioFileStream = null
            mTmpAudioQueue.clear()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 删除调试目录下全部pcm文件
     */
    fun deleteAllPcmFiles(): Boolean {
        // Only top-level .pcm files in the debug root are deleted. Deletion continues past a
        // failure and returns false if any file could not be removed.
        if (mDebugRootPath.isEmpty()) {
            Log.w(TAG, "debug路径为空，无需删除pcm文件")
            return false
        }
        val dir = File(mDebugRootPath)
        if (!dir.exists() || !dir.isDirectory) {
            Log.w(TAG, "pcm存储目录不存在")
            return false
        }
        var result = true
        dir.listFiles()?.forEach { file ->
            if (file.isFile && file.name.endsWith(".pcm") && !file.delete()) {
                Log.e(TAG, "删除pcm文件失败：${file.absolutePath}")
                result = false
            }
        }
        LogUtil.i(TAG, "删除全部pcm文件完成，结果:$result")
        return result
    }

    // ================================ 写入外部音频 ================================
    fun feedExternalPcmData(pcmData: ByteArray?, size: Int) {
        // Both checks below drop the chunk silently apart from a log line. Nothing is queued,
        // saved or reported.
        if (currentAudioSourceMode != AudioSourceMode.EXTERNAL_STREAM) {
            Log.w(TAG, "1、当前非外部流模式，无法推送外部音频")
            return
        }
        // Until the session is marked running, chunks are dropped. They are never queued for
        // recognition or the save file and never passed to onAudio.
        if (!mExternalStreamRunning) {
            Log.w(TAG, "2、当前非外部流模式，无法推送外部音频")
            return
        }
        // size must not exceed pcmData.size, or System.arraycopy throws. Only the first size bytes
        // are taken.
        if (size > 0 && pcmData != null) {
            val copy = copyBytes(pcmData, size) // 拷贝一份
            mExternalAudioQueue.offer(copy) // 入队
            // Saving and onAudio happen at push time, not when the engine later pulls the chunk.
            saveAudioToLocal(copy, size)
            mResultCallback?.onAudio(copy, size)
        } else {
            // Reached for a null array or a size of zero or below.
            Log.w(TAG, "3、当前非外部流模式，无法推送外部音频")
        }
    }

    fun isRecordingPaused(): Boolean {
        return mIsRecordingPaused
    }

    // ================================ 暂停麦克风录音 ================================
    fun pauseRecording() {
        // Only sets the flag. The recorder keeps running, and the engine receives silence until
        // resumeRecording.
        if (currentAudioSourceMode != AudioSourceMode.MICROPHONE) {
            Log.w(TAG, "非麦克风采集模式，无需暂停录音")
            return
        }
        if (mAudioRecorder == null) {
            Log.w(TAG, "录音未启动，无法暂停")
            return
        }
        mIsRecordingPaused = true
        LogUtil.i(TAG, "麦克风录音已暂停")
    }

    // ================================ 恢复麦克风录音 ================================
    fun resumeRecording() {
        // Restarts the recorder even when recording was not paused.
        if (currentAudioSourceMode != AudioSourceMode.MICROPHONE) {
            Log.w(TAG, "非麦克风采集模式，无需恢复录音")
            return
        }
        mAudioRecorder?.let { recorder ->
            if (recorder.state == AudioRecord.STATE_INITIALIZED) {
                // stop followed by startRecording discards audio captured in AudioRecord's buffer
                // during the pause, so stale speech is not sent.
                recorder.stop()
                recorder.startRecording()
                mTmpAudioQueue.clear()
                mExternalAudioQueue.clear()
                mIsRecordingPaused = false
                LogUtil.i(TAG, "麦克风录音已恢复，已清空AudioRecord缓冲区")
                return
            }
        }
        Log.w(TAG, "录音实例异常，无法恢复")

    }


    /**
     * Data is written only when saving is enabled. Before the session file exists, a copy is
     * queued, because buffer is overwritten by the next read.
     */
    private fun saveAudioToLocal(data: ByteArray, size: Int) {
        if (!asrConfig.saveAudioLocal || size <= 0) {
            return
        }
        try {
            if (mAudioFileStream == null) {
                mTmpAudioQueue.offer(copyBytes(data, size))
            } else {
                mAudioFileStream?.write(data, 0, size)

            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 启动识别
     *
     */
    fun startRecognition(): Boolean {
        // Returns true once the start task is posted. A startDialog failure is reported later
        // through onAsrError on the work thread.
        if (!mIsInit) {
            Log.e(TAG, "SDK未初始化，无法启动识别")
            return false
        }
        // Resetting the task id and temporary queue keeps audio from an earlier session out of
        // this session's file.
        mIsStopping = false
        mCurrentTaskId = ""
        mTmpAudioQueue.clear()
        // The recorder is created now but starts recording only when the engine reports
        // STATE_OPEN.
        if (currentAudioSourceMode == AudioSourceMode.MICROPHONE) {
            // 初始化麦克风
            initAudioRecorder()
            if (mAudioRecorder?.state != AudioRecord.STATE_INITIALIZED) {
                releaseAudioRecorder()
                Log.e(TAG, "AudioRecord创建失败，请检查录音权限")
                mResultCallback?.onAsrError(-1, "录音权限异常或AudioRecord初始化失败")
                return false
            }
            mExternalStreamRunning = false
            mIsRecordingPaused = false
        } else {
            // In external mode the session is marked running right away, so pushed chunks are
            // queued before startDialog even runs.
            releaseAudioRecorder()
            mExternalStreamRunning = true
            clearExternalAudioQueue()
        }
        // Parameters are built on the work thread just before startDialog, so they reflect
        // asrConfig at that moment.
        mWorkHandler!!.post {
            val params = buildRecognitionParams()
            mNuiInstance.setParams(params)
            val authParams = buildDialogAuthParam()
            val ret = mNuiInstance.startDialog(Constants.VadMode.TYPE_P2T, authParams)
            Log.i(TAG, "startDialog result:$ret")
            if (ret != 0) {
                val errMsg = Utils.getMsgWithErrorCode(ret, "启动识别")
                mResultCallback?.onAsrError(ret, errMsg)
            }
        }
        return true
    }

    // 清空外部队列
    private fun clearExternalAudioQueue() {
        // Also clears the pending tail, so a partial chunk cannot leak into the next session.
        mExternalAudioQueue.clear()
        mExternalPendingData = null
    }


    /**
     * 绑定异步任务到Handler
     */
    fun stopRecognition() {
        // Returns early when the SDK is not initialized or a stop is already in progress.
        // Exceptions, including a null handler after release, are printed instead of thrown.
        try {
            if (!mIsInit || mIsStopping) return
            // The recorder current at call time is captured, so the posted task releases only that
            // one and not a recorder created by a later start.
            val sessionRecorder = mAudioRecorder
            mWorkHandler!!.post {
                mIsStopping = true
                // stopDialog runs before the flags are cleared. The engine reports completion
                // through EVENT_TRANSCRIBER_COMPLETE, which resets mIsStopping.
                mNuiInstance.stopDialog()
                mExternalStreamRunning = false
                mIsRecordingPaused = false
                clearExternalAudioQueue()
                if (currentAudioSourceMode == AudioSourceMode.MICROPHONE) {
                    val recorder = mAudioRecorder
                    // stop is only called while recording, because AudioRecord.stop throws
                    // IllegalStateException on an uninitialized recorder. The recorder is then
                    // released unless a newer startRecognition has replaced it.
                    if (recorder != null && recorder.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                        try {
                            recorder.stop()
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                    if (mAudioRecorder === sessionRecorder) {
                        releaseAudioRecorder()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Stores the array reference as given, without copying.
     */
    fun updateAsrLanguageHints(languageHints: Array<String>) {
        asrConfig.languageHints = languageHints
        LogUtil.i(TAG, "更新ASR languageHints，下一轮识别会话生效:${Arrays.toString(languageHints)}")
    }

    // ================================ 释放录音 ================================
    private fun releaseAudioRecorder() {
        // Stopped before release when initialized. The pause flag is reset even when no recorder
        // exists.
        mAudioRecorder?.let {
            if (it.state == AudioRecord.STATE_INITIALIZED) {
                it.stop()
            }
            it.release()
            mAudioRecorder = null
        }
        mIsRecordingPaused = false
    }

    // ================================ 释放所有资源 ================================
    fun release() {
        // The stop task is posted first. quitSafely lets already-posted tasks finish, and join
        // waits for them, so stopDialog completes before the engine is released. After this, start
        // and stop can no longer reach the work thread.
        stopRecognition()
        mWorkThread?.also {
            it.quitSafely()
            try {
                it.join()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            mWorkThread = null
            mWorkHandler = null
        }
        mNuiInstance.release()
        mIsInit = false
        releaseAudioRecorder()
        closeAudioSaveFile()
        clearExternalAudioQueue()
        mResultCallback = null
        Log.i(TAG, "AliFunAsrManager 资源全部释放")
    }


    // ================================ 工具方法 ================================
    /**
     * 复制字节数组，避免引用问题
     * bytes 原始数组
     * 复制后的新数组
     */
    private fun copyBytes(bytes: ByteArray, size: Int): ByteArray {
        // size must not exceed bytes.size. The first size bytes are copied into a new array.
        val tmp = ByteArray(size)
        System.arraycopy(bytes, 0, tmp, 0, size)
        return tmp
    }

    /**
     * 解析当前语种识别结果
     */
    private fun parseAsrResult(responseJson: String, isFinal: Boolean) {
        // Reads payload.output.sentence.text. A missing key throws JSONException, which is
        // printed, and no result is delivered.
        Log.e(TAG, "responseJson:$responseJson")
        try {
            val json = JSONObject(responseJson)
            val text = json.getJSONObject("payload")
                .getJSONObject("output").getJSONObject("sentence").getString("text")
            mResultCallback?.onAsrResult(text, isFinal)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 构建会话鉴权参数
     */
    private fun buildDialogAuthParam(): String {
        // Builds a JSON object holding only the apikey, passed to startDialog.
        val params = JSONObject()
        try {
            params.put("apikey", "${mApiKey}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return params.toString()
    }

}
