/*
 * Two listeners pass XKLiveTranslator callbacks to LiveTranslateActivity by posting work onto the
 * activity's mainHandler. The result listener posts partial recognition tagged 0 and final
 * recognition tagged 1, posts errors as a lambda that calls showTranslateError, and ignores
 * playback events. The init callback carries the gen it was built with into both posted runnables.
 * Its companion handlers pass gen on to onInitSucceeded or onInitFailed together with the
 * translator.
 */
package com.example.test.ui.translate

import com.belsara.xkllmagent.tts.XKLiveTranslator
import com.microsoft.cognitiveservices.speech.ResultReason

/** LiveTranslateActivity 的识别结果回调：中间结果与最终结果都转到主线程更新界面。 */
class LiveTranslateResultListener(private val activity: LiveTranslateActivity) :
    XKLiveTranslator.OnTranslateResultListener {

    override fun onTranslating(result: String?, translatedResult: String?) {
        activity.mainHandler.post(TranslateListenerRunnable(result, activity, translatedResult, 0))
    }

    override fun onTranslated(result: String?, translatedResult: String?, distinguishType: String?) {
        activity.mainHandler.post(TranslateListenerRunnable(result, activity, translatedResult, 1))
    }

    override fun onError(errorCode: String?, reason: ResultReason?) {
        // Only errorCode reaches the screen; the ResultReason is dropped.
        activity.mainHandler.post { activity.showTranslateError(errorCode) }
    }

    /**
     * Playback start and end need no UI change here, so both methods are empty.
     */
    override fun onPlayStart() {}
    override fun onPlayComplete(source: String?) {}

    companion object {
        @JvmStatic
        fun handleRecognizing(result: String?, activity: LiveTranslateActivity, translatedResult: String?) =
            activity.showRecognizing(result, translatedResult)

        @JvmStatic
        fun handleRecognized(result: String?, activity: LiveTranslateActivity, translatedResult: String?) =
            activity.showRecognized(result, translatedResult)
    }
}

/** LiveTranslateActivity 的翻译引擎初始化回调；gen 是发起时的重建序号，过期的回调被丢弃。 */
class LiveTranslateInitCallback(
    private val activity: LiveTranslateActivity,
    private val translator: XKLiveTranslator,
    private val gen: Int,
) : XKLiveTranslator.OnInitCallback {

    override fun onInitSuccess() {
        activity.mainHandler.post(TranslateDispatchRunnable(gen, activity, translator, 1))
    }

    override fun onInitFailed(reason: String?) {
        // The failure reason, which may be null, is passed through unchanged together with gen and
        // the translator.
        activity.mainHandler.post(TranslateConfigRunnable(gen, activity, translator, reason))
    }

    companion object {
        @JvmStatic
        fun handleConfigResult(gen: Int, activity: LiveTranslateActivity, translator: XKLiveTranslator) =
            activity.onInitSucceeded(gen, translator)

        @JvmStatic
        fun handleConfigMessage(gen: Int, activity: LiveTranslateActivity, translator: XKLiveTranslator, reason: String?) =
            activity.onInitFailed(gen, translator, reason)
    }
}
