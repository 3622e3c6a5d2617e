/*
 * Captures mono 16-bit microphone audio on a background thread, runs each frame through a Silero
 * voice-activity detector, and reports audio, speech start and end, and timeouts to a single
 * callback. init() must run first to build the detector. start() then tears down any previous
 * session, resets timing and detector state, opens the recorder and spawns the read loop. The loop
 * stops the session itself when no speech arrives within the initial timeout, or when silence
 * after speech lasts the post-speech timeout. stop() undoes the session setup, and release() also
 * closes the detector.
 */
package com.belsara.xkllmagent.asr

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.AudioEffect
import android.os.Process
import android.util.Log
import com.konovalov.vad.silero.Vad
import com.konovalov.vad.silero.VadSilero
import com.konovalov.vad.silero.config.FrameSize
import com.konovalov.vad.silero.config.Mode
import com.konovalov.vad.silero.config.SampleRate

/**
 * VAD超时静音停止录音 + 避免音频残留 + 蓝牙统一
 * 1. 录音启动后：设定时长(默认5秒)无人声 → 自动停止
 * 2. 录音中说话 → 语音停顿超过设定时长(默认5秒) → 自动停止
 * 3. 音频缓冲区复用 + VAD内部状态全量重置，避免残音
 */
class VoiceRecorder(private val callback: AudioCallback) {
    private val TAG = VoiceRecorder::class.simpleName

    /**
     * Every method here is invoked on the record thread, not on the thread that called start().
     */
    interface AudioCallback {
        fun onAudio(samples: ShortArray)
        fun onSpeechStart()
        fun onSpeechEnd()

        // 录音无语音超时回调，通知外层提示/收尾
        fun onRecordTimeout()
    }

    // 默认配置
    private val DEFAULT_SAMPLE_RATE = SampleRate.SAMPLE_RATE_8K
    /**
     * The detector is built with the 8 kHz rate and this frame size. start() later switches only
     * the rate, so the frame length in samples stays the same for both rates.
     */
    private val DEFAULT_FRAME_SIZE = FrameSize.FRAME_SIZE_256
    private val DEFAULT_VAD_MODE = Mode.NORMAL
    private val DEFAULT_VAD_SILENCE_MS = 300
    private val DEFAULT_VAD_SPEECH_MS = 50

    // 核心可调整参数
    private val DEFAULT_INIT_NO_SPEECH_TIMEOUT = 5000L  // 启动录音未说话超时(毫秒)
    private val DEFAULT_POST_SPEECH_SILENCE_TIMEOUT = 5000L // 开始说话后，静音多少自动结束

    private var currentSampleRate = DEFAULT_SAMPLE_RATE.value
    private var currentFrameSizeSamples = DEFAULT_FRAME_SIZE.value
    private var initNoSpeechTimeoutMs = DEFAULT_INIT_NO_SPEECH_TIMEOUT
    /**
     * Both timeouts are clamped by their setters to at least 1000 ms.
     */
    private var postSpeechSilenceTimeoutMs = DEFAULT_POST_SPEECH_SILENCE_TIMEOUT


    private var audioRecord: AudioRecord? = null
    private var appCtx: Context? = null
    private var audioManager: AudioManager? = null

    @Volatile
    private var isListening = false

    @Volatile
    private var isTtsPlaying = false
    /**
     * True from just before recording begins until stop() clears it, including when stop() is
     * triggered by a timeout inside the loop.
     */
    val isRecording: Boolean
        get() = isListening

    @Volatile
    private var isSpeaking = false // 当前是否处于语音输入中
    val isVoiceActive: Boolean
        get() = isSpeaking

    private var recordThread: Thread? = null
    private var vad: VadSilero? = null
    private var echoCanceler: AudioEffect? = null

    // ========== 超时核心变量 ==========
    private var recordStartTs = 0L       // 录音启动时间戳(毫秒)
    /**
     * Selects which timeout applies: the initial no-speech one while false, the post-speech one
     * once true.
     */
    private var hasEverSpeak = false     // 本次录音是否发生过语音段
    /**
     * Refreshed on every speech frame, so the post-speech timeout counts from the last voiced
     * frame rather than from the speech-end transition alone.
     */
    private var lastSpeechEndTs = 0L     // 最后一次语音结束时间戳

    // ========= 避免音频残留：唯一复用数组 =========
    private var reuseFrameBuffer: ShortArray? = null

    // =========  反射获取 VAD 内部计数 =========
    private fun getVadCounter(vadInstance: VadSilero, fieldName: String): Int {
        return try {
            val field = VadSilero::class.java.getDeclaredField(fieldName)
            field.isAccessible = true
            field.get(vadInstance) as Int
        } catch (e: Exception) {
            -1
        }
    }

    @SuppressLint("MissingPermission")
    private fun createAudioRecord(): AudioRecord? {
        val minBufSize = AudioRecord.getMinBufferSize(
            currentSampleRate,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        // The size is in bytes. 16-bit mono uses 2 bytes per sample, so frame samples × 4 holds
        // two frames; a 100-sample frame would give 400 bytes unless the platform minimum is
        // larger.
        val bufferSize = maxOf(minBufSize, currentFrameSizeSamples * 4)

        return try {
            AudioRecord(
                MediaRecorder.AudioSource.MIC,
                currentSampleRate,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize
            ).let {
                // SCO routing is requested right after construction and before the state check, so
                // a recorder that fails to initialize must undo it through resetBluetoothSco.
                audioManager?.startBluetoothSco()
                audioManager?.isBluetoothScoOn = true

                if (it.state != AudioRecord.STATE_INITIALIZED) {
                    it.release(); resetBluetoothSco(); null
                } else it
            }
        } catch (e: Exception) {
            Log.e(TAG, "create AudioRecord err", e); null
        }
    }

    /**
     * Acts only when SCO is currently on, so calling it when SCO was never enabled does nothing.
     */
    private fun resetBluetoothSco() {
        if (audioManager?.isBluetoothScoOn == true) {
            audioManager?.isBluetoothScoOn = false
            audioManager?.stopBluetoothSco()
        }
    }

    // ========= 全量重置VAD：清空隐藏缓冲区+内部计数器，避免残音 =========
    private fun resetVadState() {
        // Uses reflection to reach the detector's private fields by name. It replaces the two
        // hidden-state arrays with 128 zeros each and zeroes both frame counters, so a new session
        // does not inherit state from earlier audio. If a field is missing, the exception is
        // logged and the fields after it stay untouched.
        vad?.let { vadInstance ->
            try {
                // 清空 VAD 隐藏状态缓冲区 h
                val hField = VadSilero::class.java.getDeclaredField("h")
                hField.isAccessible = true
                hField.set(vadInstance, FloatArray(128))

                // 清空 VAD 隐藏状态缓冲区 c
                val cField = VadSilero::class.java.getDeclaredField("c")
                cField.isAccessible = true
                cField.set(vadInstance, FloatArray(128))

                // 重置内部语音帧计数
                val speechFrameField = VadSilero::class.java.getDeclaredField("speechFramesCount")
                speechFrameField.isAccessible = true
                speechFrameField.set(vadInstance, 0)

                // 重置内部静音帧计数
                val silenceFrameField = VadSilero::class.java.getDeclaredField("silenceFramesCount")
                silenceFrameField.isAccessible = true
                silenceFrameField.set(vadInstance, 0)

                Log.d(TAG, "VAD full state reset done")
            } catch (e: Exception) {
                Log.e(TAG, "Reset vad reflect error", e)
            }
        }
    }

    fun init(context: Context) {
        // Second and later calls return at once, keeping the existing detector and context.
        if (vad != null) return
        appCtx = context.applicationContext
        audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        vad = Vad.builder()
            .setContext(appCtx!!)
            .setSampleRate(DEFAULT_SAMPLE_RATE)
            .setFrameSize(DEFAULT_FRAME_SIZE)
            .setMode(DEFAULT_VAD_MODE)
            .setSilenceDurationMs(DEFAULT_VAD_SILENCE_MS)
            .setSpeechDurationMs(DEFAULT_VAD_SPEECH_MS)
            .build()

        // 初始化 复用缓冲区
        reuseFrameBuffer = ShortArray(currentFrameSizeSamples)
        Log.i(TAG, "Silero VAD init success, speechMinMs=$DEFAULT_VAD_SPEECH_MS")
    }

    fun setInitNoSpeechTimeout(ms: Long) {
        // Values below one second are raised: 300 becomes 1000, while 8000 is kept.
        initNoSpeechTimeoutMs = if (ms < 1000) 1000 else ms
    }

    fun setPostSpeechSilenceTimeout(ms: Long) {
        postSpeechSilenceTimeoutMs = if (ms < 1000) 1000 else ms
        Log.d(TAG, "Set post speech silence auto stop timeout: $postSpeechSilenceTimeoutMs ms")
    }

    fun start(sampleRate: Int) {
        // Any other rate throws IllegalArgumentException before the running session is touched.
        require(sampleRate == SampleRate.SAMPLE_RATE_8K.value || sampleRate == SampleRate.SAMPLE_RATE_16K.value) {
            "Only support 8000 / 16000 sample rate"
        }
        // Replaces a running session instead of stacking a second recorder and read thread on top
        // of it.
        stop()

        if (vad == null) {
            Log.e(TAG, "VAD not init, call init() first")
            // Returns with nothing recording, and no callback reports this.
            return
        }

        currentSampleRate = sampleRate
        vad?.let {
            it.sampleRate = if (sampleRate == SampleRate.SAMPLE_RATE_16K.value) SampleRate.SAMPLE_RATE_16K else SampleRate.SAMPLE_RATE_8K
            // The frame counts behind these durations follow the sample rate, so they are set again.
            it.speechDurationMs = it.speechDurationMs
            it.silenceDurationMs = it.silenceDurationMs
        }
        // Reset to the default frame length, which matches the detector's configured frame size.
        currentFrameSizeSamples = DEFAULT_FRAME_SIZE.value

        // 每次启动都新建复用缓冲区，避免残留
        reuseFrameBuffer = ShortArray(currentFrameSizeSamples)

        // 记录启动时间 + 重置所有状态
        recordStartTs = System.currentTimeMillis()
        hasEverSpeak = false
        lastSpeechEndTs = 0L

        // Cleared before the new recorder opens, so the first frames of this session are judged
        // from a blank detector state.
        resetVadState()
        // On failure the method returns with isListening still false from stop(), so no thread is
        // started.
        audioRecord = createAudioRecord() ?: run {
            Log.e(TAG, "AudioRecord create failed")
            return
        }

        if (AcousticEchoCanceler.isAvailable()) {
            // The echo canceler is bound to this recorder's session id, and stop() releases it
            // together with the recorder.
            val effect: AudioEffect? = AcousticEchoCanceler.create(audioRecord!!.audioSessionId)
            effect?.setEnabled(true)
            echoCanceler = effect
        }

        // Set before the thread starts, because the loop exits at once if it reads false.
        isListening = true
        audioRecord?.startRecording()

        recordThread = Thread(RecordRunnable(), "VoiceRecorder-Thread").apply { start() }
        Log.d(TAG, "Start record sampleRate=$sampleRate postSpeechTimeout=$postSpeechSilenceTimeoutMs")
    }

    inner class RecordRunnable : Runnable {
        override fun run() {
            setRecordThreadPriority()
            // Captured once when the thread starts; the loop keeps using these references for the
            // whole session.
            val frameBuf = reuseFrameBuffer ?: return
            val vadInstance = vad ?: return

            while (!Thread.interrupted() && isListening) {
                try {
                    // 阻塞读，最新数据覆盖进同一个数组
                    val readSize = audioRecord?.read(frameBuf, 0, frameBuf.size) ?: -1

                    // Timeouts are checked against wall-clock time after each read returns, so the
                    // session stops on the first pass that completes past the limit.
                    val curTime = System.currentTimeMillis()

                    // ========== 逻辑1：录音刚启动未说话超时自动停止 ==========
                    if (!hasEverSpeak && curTime - recordStartTs >= initNoSpeechTimeoutMs) {
                        // Example: with the default 5000 ms and recording started at t=0, if no
                        // speech frame has been seen, the first pass with curTime ≥ 5000 lands
                        // here.
                        Log.w(TAG, "Init no speech timeout, auto stop")
                        callback.onRecordTimeout()
                        // stop() runs on this same thread, interrupts it and releases the
                        // recorder; the break then leaves the loop without reading again.
                        stop()
                        break
                    }

                    // ========== 逻辑2：已说过话 → 语音停顿超过设定时长 → 自动结束 ==========
                    if (hasEverSpeak && lastSpeechEndTs > 0
                        && curTime - lastSpeechEndTs >= postSpeechSilenceTimeoutMs
                    ) {
                        // Example: the last speech frame arrived at t=12000 with the default 5000
                        // ms timeout; silent frames follow, and the first pass at t ≥ 17000 stops
                        // the session.
                        Log.w(TAG, "Post speech silent timeout ${postSpeechSilenceTimeoutMs}ms, auto stop")
                        callback.onRecordTimeout()
                        stop()
                        break
                    }

                    // Zero or negative error codes are skipped after the timeout checks and the read is retried.
                    if (readSize <= 0) continue

                    // 回调数据：满长用原始复用数组，不足则截取真实长度；给VAD的数据不足长度补0
                    val vadInput = if (readSize == frameBuf.size) frameBuf else frameBuf.copyOf(readSize)
                    // The detector always gets a frame of the configured length. For example, a
                    // 100-sample read is copied into a zeroed full-length array, so the tail
                    // counts as silence.
                    val isSpeechFrame = vadInstance.isSpeech(fillFixedSize(frameBuf, readSize, currentFrameSizeSamples))

                    // VAD判定有语音 → 刷新最后语音时间(停顿超时逻辑用)
                    if (isSpeechFrame) {
                        lastSpeechEndTs = curTime
                    }

                    // 正常业务回调
                    if (isSpeechFrame && !isSpeaking) {
                        isSpeaking = true
                        hasEverSpeak = true
                        Log.i(TAG, "==== Speech start trigger success ====")
                        callback.onSpeechStart()
                    } else if (!isSpeechFrame && isSpeaking) {
                        isSpeaking = false
                        lastSpeechEndTs = curTime  // 记录本次语音段结束时间
                        Log.i(TAG, "==== Speech end trigger, silent start timing ====")
                        callback.onSpeechEnd()
                    }

                    // Audio is delivered after the speech callbacks for the same frame, so
                    // onSpeechStart comes before the frame that triggered it.
                    if (vadInput.isNotEmpty()) {
                        callback.onAudio(vadInput)
                    }
                } catch (e: InterruptedException) {
                    Log.d(TAG, "Record thread interrupt exit")
                    break
                } catch (e: Exception) {
                    // Other errors are logged, and the loop goes on to the next read.
                    Log.e(TAG, "Read frame error", e)
                }
            }
        }

        // 读入数据不足一帧大小，补空到固定长度给VAD
        private fun fillFixedSize(src: ShortArray, realSize: Int, wantSize: Int): ShortArray {
            // If wantSize is larger than realSize, the rest stays zero; if realSize is larger, it
            // is cut to wantSize.
            val target = ShortArray(wantSize)
            System.arraycopy(src, 0, target, 0, minOf(realSize, wantSize))
            return target
        }

        private fun setRecordThreadPriority() {
            // Tries foreground priority first, then falls back to audio priority and then default
            // priority whenever setting one throws.
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND)
            } catch (e: Exception) {
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
                } catch (e: Exception) {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT)
                }
            }
        }
    }

    fun stop() {
        // Does nothing when neither the flag nor a recorder is set, so start() can call it
        // unconditionally.
        if (isListening || audioRecord != null) {
            isListening = false
            // When a timeout calls stop() from the record thread, this interrupts that same
            // thread.
            recordThread?.interrupt()
            recordThread = null

            try {
                audioRecord?.stop()
            } catch (e: Exception) {
                Log.w(TAG, "AudioRecord stop err", e)
            }
            audioRecord?.release()
            audioRecord = null
            echoCanceler?.release()
            echoCanceler = null

            // 重置所有业务状态
            isSpeaking = false
            hasEverSpeak = false
            lastSpeechEndTs = 0L

            // Detector state is cleared here as well as in start(), so nothing carries over
            // between sessions.
            resetVadState()
            resetBluetoothSco()
            audioManager?.setMode(AudioManager.MODE_NORMAL)
        }
    }

    fun updateVadConfig(
        mode: Mode = DEFAULT_VAD_MODE,
        silenceMs: Int = DEFAULT_VAD_SILENCE_MS,
        speechMs: Int = DEFAULT_VAD_SPEECH_MS
    ) {
        // Ignored before init() and after release(). Changed values persist across sessions
        // because start() keeps the same detector.
        val vadInstance = vad ?: return
        vadInstance.apply {
            this.mode = mode
            silenceDurationMs = silenceMs
            speechDurationMs = speechMs
        }
        Log.d(TAG, "Update VAD mode=$mode vadSilence=$silenceMs minSpeech=$speechMs")
    }

    fun release() {
        // stop() ends the session first. Afterward vad is null again, so a later init() builds a
        // new detector.
        stop()
        vad?.close()
        vad = null
        reuseFrameBuffer = null
        appCtx = null
        audioManager = null
        Log.i(TAG, "VoiceRecorder all resource released")
    }
}
