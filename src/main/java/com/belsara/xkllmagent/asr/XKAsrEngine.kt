/*
 * Records microphone audio through XKVoiceRecorder, gates each frame with a Silero VAD, passes
 * speech frames to the caller and, when ASR is enabled, streams them as PCM bytes to AzureAsr,
 * whose partial and final text come back through AudioCallback. One of the init overloads must run
 * before start(); start() opens a recognition session, resets the speech flags and starts the
 * recorder, and either stop() or the silence timeout ends it. The recorder callback and the
 * control methods share isRecordingStarted, isSpeaking and lastSpeechEndTs. The two init overloads
 * differ in how they detect end of speech.
 */
package com.belsara.xkllmagent.asr

import android.content.Context
import com.konovalov.vad.silero.Vad
import com.konovalov.vad.silero.VadSilero
import com.konovalov.vad.silero.config.FrameSize
import com.konovalov.vad.silero.config.Mode
import com.konovalov.vad.silero.config.SampleRate
import com.belsara.xkllmagent.tts.AzureAsr
import com.belsara.xkllmagent.utils.LogUtil

class XKAsrEngine(private val callback: AudioCallback) {

    /**
     * Null until init; each init replaces it.
     */
    private var recorder: XKVoiceRecorder? = null
    private var vad: VadSilero? = null
    /**
     * Only when true is an AzureAsr created and fed speech frames.
     */
    private var isOpenAsr = false;
    private var langCode : String? = null;
    /**
     * Gate checked by the recorder callback; frames arriving while false are dropped.
     */
    private var isRecordingStarted = false

    // VAD 默认参数
    private val DEFAULT_SAMPLE_RATE = SampleRate.SAMPLE_RATE_16K
    private val DEFAULT_FRAME_SIZE = FrameSize.FRAME_SIZE_512
    private val DEFAULT_MODE = Mode.NORMAL
    /**
     * These two durations configure the VAD itself; the engine's own end-of-speech check uses the
     * 3000 ms timeout below.
     */
    private val DEFAULT_SILENCE_DURATION_MS = 300
    private val DEFAULT_SPEECH_DURATION_MS = 50
    private val DEFAULT_INIT_NO_SPEECH_TIMEOUT = 3000L // 3秒未说话视为静默
    private var aiAsrUtils: AzureAsr? = null;
    /**
     * Time of the latest speech frame, seeded by start(), so 3 s without any speech after start
     * also counts as an end; the four-argument init uses 0 to mean the end was already reported.
     */
    private var lastSpeechEndTs = 0L
    private var isSpeaking = false  // 当前是否正在说话状态标记
    private var hasEverSpeak = false // 是否说过至少1次话（控制单次触发）
    /**
     * Only the four-argument init sets this; the other overload keeps whatever value it had.
     */
    private var isContinue = false;

    /**
     * Three-argument setup: onSpeechStart fires once per start(), and the end check does not reset
     * lastSpeechEndTs or isSpeaking.
     */
    fun init(context: Context, langCode: String?, isOpenAsr: Boolean) {
        this.isOpenAsr = isOpenAsr;
        this.langCode = langCode;
        if (isOpenAsr) {
            aiAsrUtils = AzureAsr(context);
        }
        // Closes the previous detector so repeated init calls do not keep two open.
        vad?.close()
        vad = Vad.builder()
            .setContext(context)
            .setSampleRate(DEFAULT_SAMPLE_RATE)// 16K采样率，XKVoiceRecorder也是16K，无需重采样
            .setFrameSize(DEFAULT_FRAME_SIZE)
            .setMode(DEFAULT_MODE)
            .setSilenceDurationMs(DEFAULT_SILENCE_DURATION_MS)// 300ms静音判为句尾
            .setSpeechDurationMs(DEFAULT_SPEECH_DURATION_MS)//50ms语音判为开始击中
            .build()
        recorder = XKVoiceRecorder(object : XKVoiceRecorder.AudioCallback {
            override fun onAudio(ss: ShortArray) {
                if (!isRecordingStarted) return; // 核心：未开始录制直接丢弃音频

                if (vad?.isSpeech(ss) == true) {
                    if (isOpenAsr) {// 语音段送识别
                       aiAsrUtils?.feedStreamingAudioData(toByteArray(ss))
                    }
                    lastSpeechEndTs = System.currentTimeMillis()
                    if(!isSpeaking){
                        callback.onSpeechStart()  // 静音→说话：触发语音开始回调（单次触发）
                        isSpeaking = true
                        hasEverSpeak = true
                    }
                    callback.onAudio(ss) // 回调给外部
                } else {
                    // 超过静音阈值，认为说完
                    if (System.currentTimeMillis() - lastSpeechEndTs >= DEFAULT_INIT_NO_SPEECH_TIMEOUT) {
                        callback.onSpeechEnd()
                        if(!isContinue){
                            stop(); // 非连续录制时，录制完自动停止
                        }
                    }
                }
            }
        })
    }

    fun init(context: Context, langCode: String?, isOpenAsr: Boolean, isContinue: Boolean) {
        this.isOpenAsr = isOpenAsr;
        this.langCode = langCode;
        this.isContinue = isContinue;
        if (isOpenAsr) {
            aiAsrUtils = AzureAsr(context);
        }
        vad?.close()
        vad = Vad.builder()
            .setContext(context)
            .setSampleRate(DEFAULT_SAMPLE_RATE)// 16K采样率，XKVoiceRecorder也是16K，无需重采样
            .setFrameSize(DEFAULT_FRAME_SIZE)
            .setMode(DEFAULT_MODE)
            .setSilenceDurationMs(DEFAULT_SILENCE_DURATION_MS)// 300ms静音判为句尾
            .setSpeechDurationMs(DEFAULT_SPEECH_DURATION_MS)//50ms语音判为开始击中
            .build()
        recorder = XKVoiceRecorder(object : XKVoiceRecorder.AudioCallback {
            override fun onAudio(ss: ShortArray) {
                if (!isRecordingStarted) return; // 核心：未开始录制直接丢弃音频

                if (vad?.isSpeech(ss) == true) {
                    if (isOpenAsr) {// 语音段送识别
                        aiAsrUtils?.feedStreamingAudioData(toByteArray(ss))
                    }
                    lastSpeechEndTs = System.currentTimeMillis()
                    if(!isSpeaking){
                        callback.onSpeechStart()  // 静音→说话：触发语音开始回调（单次触发）
                        isSpeaking = true
                        hasEverSpeak = true
                    }
                    callback.onAudio(ss) // 回调给外部
                } else {
                    // After an end is reported lastSpeechEndTs is 0, so further silent frames fire
                    // nothing until speech resets the timestamp.
                    if (lastSpeechEndTs != 0L) {
                        // 超过静音阈值，认为说完
                        if (System.currentTimeMillis() - lastSpeechEndTs >= DEFAULT_INIT_NO_SPEECH_TIMEOUT) {
                            // Clearing both lets the next speech frame fire onSpeechStart again in
                            // continuous mode.
                            lastSpeechEndTs = 0
                            isSpeaking = false
                            callback.onSpeechEnd()
                            if(!isContinue){
                                stop(); // 非连续录制时，录制完自动停止
                            }
                        }
                    }
                }
            }
        })
    }


    /**
     * Empty partial text is filtered out, a null final text is skipped, and a stream error ends
     * the session.
     */
    private fun startStreamingRecognize(langCode : String?){
        aiAsrUtils?.startStreamingRecognize(langCode,object : AzureAsr.OnStreamRecognizeListener {
            override fun onStreamPartialResult(partial: String) {
                if (partial.isNotEmpty()) {
                    callback.recognizing(partial)
                }
            }

            override fun onStreamError(error: String?) {
                LogUtil.i("XKAsrEngine", "onStreamError: $error")
                stopStreamingRecognize();
            }

            override fun onStreamComplete(fullText: String?) {
                LogUtil.i("XKAsrEngine", "fullText: $fullText")
                fullText?.let {
                    callback.recognized(it)
                }
            }
        })
    }

    /**
     * Exceptions are swallowed so stop() and the error path never throw from here.
     */
    private fun stopStreamingRecognize(){
        try {
            aiAsrUtils?.stopStreamingRecognize()
        }catch (e:Exception){

        }
    }

    /**
     * Little-endian 16-bit PCM: each short becomes low byte then high byte, e.g. 0x1234 becomes
     * 0x34, 0x12.
     */
    private fun toByteArray(shorts: ShortArray): ByteArray {
        val bytes = ByteArray(shorts.size * 2)
        for (i in shorts.indices) {
            bytes[i * 2] = (shorts[i].toInt() and 0xFF).toByte()
            bytes[i * 2 + 1] = ((shorts[i].toInt() shr 8) and 0xFF).toByte()
        }
        return bytes
    }

    /**
     * Unlike stop(), this also frees the recognizer and the VAD, so init must run again before the
     * next start().
     */
    fun release() {
        isRecordingStarted = false
        recorder?.stop();
        aiAsrUtils?.release();
        aiAsrUtils = null;
        vad?.close()
        vad = null
    }

    /**
     * The recognition session opens before the gate and recorder start, so the first speech frames
     * have a session to go to; with aiAsrUtils null the call does nothing.
     */
    fun start() {
        startStreamingRecognize(this.langCode);
        isRecordingStarted = true
        lastSpeechEndTs = System.currentTimeMillis()
        hasEverSpeak = false
        isSpeaking = false
        // 16000 Hz with 512-sample frames gives one callback about every 32 ms, matching the VAD
        // settings.
        recorder?.start(DEFAULT_SAMPLE_RATE.value,DEFAULT_FRAME_SIZE.value);
    }

    /**
     * The gate closes first so frames arriving during shutdown are dropped.
     */
    fun stop() {
        isRecordingStarted = false
        recorder?.stop()
        stopStreamingRecognize();
    }

    /**
     * onAudio receives only frames the VAD judged as speech; recognizing carries partial text and
     * recognized the final text.
     */
    interface AudioCallback {
        fun onAudio(audio: ShortArray) // 16bit PCM 帧，512样本
        fun onSpeechStart() // 检测到语音开始
        fun onSpeechEnd()  // VAD检测停止录制
        fun recognized(text : String?);
        fun recognizing(text : String?);
    }
}
