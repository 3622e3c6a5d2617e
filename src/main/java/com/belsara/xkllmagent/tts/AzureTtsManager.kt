/*
 * Wraps the Azure Speech SDK's text-to-speech in a process-wide singleton that speaks text on the
 * default speaker and reports progress to a listener on the main thread. init stores the
 * application context, language code and voice type. It also drops any cached SpeechConfig, so the
 * next speak rebuilds one lazily. speak launches a coroutine that creates a synthesizer, installs
 * it as the current one under a lock and starts speaking. stop, the SDK's completion event and its
 * cancellation event all end in release, which closes and clears the current synthesizer and audio
 * output.
 */
package com.belsara.xkllmagent.tts

import android.content.Context
import android.text.TextUtils
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs
import com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.belsara.xkllmagent.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AzureTtsManager private constructor() {
    private val DEFAULT_VOICE_NAME = "en-GB-LibbyNeural"

    /**
     * Every callback is posted to Dispatchers.Main. A synthesis cancellation fires onPlayCanceled
     * and then onPlayError.
     */
    interface TtsPlayListener {
        fun onPlayStart()
        fun onPlayComplete()
        fun onPlayError(msg: String)
        fun onPlayCanceled() // 暂停/停止/打断回调
    }

    private lateinit var appContext: Context
     var playListener: TtsPlayListener? = null
    private var synthesizer: SpeechSynthesizer? = null
    private var audioConfig: AudioConfig? = null
    private var speakJob: Job? = null
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope, so later speak
     * calls can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private var subscriptionKey: String? = null
    private var serviceRegion: String? = null

    private var speechConfig: SpeechConfig? = null

    companion object {
        val instance by lazy { AzureTtsManager() }
    }

    // 获取/构建配置
    private fun getSpeechConfig(): SpeechConfig {
        // The cached config stays until init or destroy clears it, so new language or voice
        // settings only apply on the next speak.
        return speechConfig ?: createSpeechConfig().also { speechConfig = it }
    }


    private var langCode = ""
    private var voiceType = ""
    private fun createSpeechConfig(): SpeechConfig {
        // Index 0 holds the key and index 1 the region. If either is empty, the throw reaches
        // speak's catch and is reported through onPlayError.
        val keyAndRegion = SdkKeyManager.getKeyAndRegionByDeviceLanguage(appContext)
        val serviceRegion = keyAndRegion[1]
        val subscriptionKey = keyAndRegion[0]
        if (TextUtils.isEmpty(serviceRegion) || TextUtils.isEmpty(subscriptionKey)) {
            throw Exception("请先配置密钥和区域")
        }
        LogUtil.d("AzureTtsManager","init: $serviceRegion")
        val config = SpeechConfig.fromSubscription(
            subscriptionKey ?: "",
            serviceRegion ?: "eastasia"
        )
        config?.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Raw16Khz16BitMonoPcm)
        //设置语言
        config?.setSpeechSynthesisVoiceName(
            (if (voiceType.isEmpty()) {
                SpeechVoiceConfig.SPEECH_CONFIG_WOMAN[langCode]
            } else if ("man" == voiceType) {
                SpeechVoiceConfig.SPEECH_CONFIG_MAN[langCode]
            } else {
                SpeechVoiceConfig.SPEECH_CONFIG_WOMAN[langCode]
            }).let {
                //兜底防闪退
                if (it.isNullOrEmpty()) {
                    DEFAULT_VOICE_NAME
                }else{
                    it
                }
            }
        )
        return config
    }

    // 释放方法
    fun destroy() {
        // Only the children are cancelled, not the scope itself, so the manager can be used again
        // after a new init.
        stop()
        scope.coroutineContext.cancelChildren()
        this.playListener = null
        this.speechConfig = null
    }

    fun init(context: Context, langCode: String,voiceType:String) {
        this.appContext = context.applicationContext
        this.langCode = langCode
        this.voiceType = voiceType
        this.speechConfig = null

    }


    fun speak(text: String) {
        if (!::appContext.isInitialized) {
            playListener?.onPlayError("请先调用 init(context)")
            return
        }

        // Halts current playback at once. Cancelling the previous job keeps a still-pending older
        // launch from installing its synthesizer.
        stop()

        speakJob?.cancel()
        speakJob = scope.launch {
            try {
                val audioOutputConfig = AudioConfig.fromDefaultSpeakerOutput()
                val newSynthesizer = SpeechSynthesizer(getSpeechConfig(), audioOutputConfig)
                // A newer speak may have cancelled this job while the synthesizer was being built.
                // In that case the fresh objects are closed and dropped instead of installed.
                synchronized(this@AzureTtsManager) {
                    if (!isActive) {
                        newSynthesizer.close()
                        audioOutputConfig.close()
                        return@launch
                    }
                    // Clears any synthesizer installed since the outer stop, so only one is held
                    // at a time.
                    stop()
                    synthesizer = newSynthesizer
                    audioConfig = audioOutputConfig

                    newSynthesizer.SynthesisCompleted?.addEventListener(this@AzureTtsManager::handleSynthesisCompleted)
                    newSynthesizer.SynthesisCanceled?.addEventListener(this@AzureTtsManager::handleSynthesisCanceled)

                    scope.launch(Dispatchers.Main) { playListener?.onPlayStart() }
                    // The returned result is closed at once. Completion and cancellation arrive
                    // later through the registered events.
                    newSynthesizer.StartSpeakingText(text)?.close()
                }
            } catch (e: Exception) {
                scope.launch(Dispatchers.Main) { playListener?.onPlayError(e.message ?: "未知错误") }
                release()
            }
        }
    }

    fun stop() {
        try {
            // The returned future is not awaited. The finally block releases the resources either
            // way.
            synthesizer?.StopSpeakingAsync()
        }catch (e: Exception) {
            LogUtil.e("AzureTtsManager","stop error: ${e.message}")
        } finally {
            release()
        }
    }

    private fun release() {
        try {
            // Close failures are swallowed so the audio config is still closed and both fields are
            // reset to null.
            synthesizer?.close()
        } catch (_: Exception) {
        }
        try {
            audioConfig?.close()
        } catch (_: Exception) {
        }
        synthesizer = null
        audioConfig = null
    }

    private fun handleSynthesisCompleted(sender: Any?, args: SpeechSynthesisEventArgs?) {
        scope.launch(Dispatchers.Main) { playListener?.onPlayComplete() }
        release()
    }

    private fun handleSynthesisCanceled(sender: Any?, args: SpeechSynthesisEventArgs?) {
        // The message is the event args' string form, or the fallback text when the args are null.
        val msg = args ?: "合成取消"
        scope.launch(Dispatchers.Main) {
            playListener?.onPlayCanceled()
            playListener?.onPlayError(msg.toString())
        }
        release()
    }
}
