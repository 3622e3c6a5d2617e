/*
 * Runnable that carries one speech setup or recognition request, with its owner, three string
 * settings and a callback, and runs it on whatever thread executes it. The tag picks the target: 0
 * initializes AutoChineneEnglishTranslateUtil, 1 and 2 start single-sentence and streaming
 * recognition in AzureSpeechTranslateUtil, and any other value initializes SpeakIdentityAsr.
 */
package com.belsara.xkllmagent.translate;

import com.belsara.xkllmagent.tts.AzureSpeechTranslateUtil;
import com.belsara.xkllmagent.tts.SpeakIdentityAsr;

/** @noinspection ALL */
public final class SpeechTranslateTask implements Runnable {
    /** @noinspection ALL */
    public SpeechTranslateTask(
            final Object owner,
            final String region,
            final String language,
            final String target,
            final Object callback,
            final int tag) {
        this.tag = tag;
        this.owner = owner;
        this.region = region;
        this.language = language;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Owner and callback are stored as Object, so the creator must pair each tag with the
        // matching owner and listener types; otherwise run throws ClassCastException on the
        // executing thread, not where the task was built.
        switch (tag) {
            case 0:
                AutoChineneEnglishTranslateUtil.initTranslateConfigTask(
                        ((AutoChineneEnglishTranslateUtil) owner),
                        region,
                        language,
                        target,
                        (AutoChineneEnglishTranslateUtil.OnInitCallback) callback);
                break;
            case 1:
                AzureSpeechTranslateUtil.recognizeSingleSentenceTask(
                        ((AzureSpeechTranslateUtil) owner),
                        region,
                        language,
                        target,
                        (AzureSpeechTranslateUtil.OnSingleSentenceResultListener) callback);
                break;
            case 2:
                AzureSpeechTranslateUtil.startStreamingTask(
                        ((AzureSpeechTranslateUtil) owner),
                        region,
                        language,
                        target,
                        (AzureSpeechTranslateUtil.OnStreamRecognizeListener) callback);
                break;
            default:
                SpeakIdentityAsr.bridgeInitRecogConfig(
                        ((SpeakIdentityAsr) owner),
                        region,
                        language,
                        target,
                        (SpeakIdentityAsr.OnInitCallback) callback);
                break;
        }
    }

    /** @noinspection ALL */
    public final int tag;

    /**
     * All three strings go to every target in the same region, language, target order, so each
     * called method decides what they mean.
     */
    public final Object owner;
    public final String region;
    public final String language;
    public final String target;
    public final Object callback;
}
