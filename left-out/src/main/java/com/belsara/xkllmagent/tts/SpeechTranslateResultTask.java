/*
 * Runnable that delivers one captured TranslationRecognitionResult to AzureSpeechTranslateUtil,
 * reporting it as a no-match for kind 0 or as a cancellation for any other kind.
 */
package com.belsara.xkllmagent.tts;

import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionResult;

public final class SpeechTranslateResultTask implements Runnable {
    public final int kind;
    public final AzureSpeechTranslateUtil util;
    /**
     * Final and set at construction, so the task always hands over the result it was created with,
     * however late it runs.
     */
    public final TranslationRecognitionResult result;

    public SpeechTranslateResultTask(AzureSpeechTranslateUtil util, TranslationRecognitionResult result, int kind) {
        this.kind = kind;
        this.util = util;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AzureSpeechTranslateUtil.notifyNoMatch(util, result);
                break;
            default:
                AzureSpeechTranslateUtil.notifyRecognitionCanceled(util, result);
                break;
        }
    }
}
