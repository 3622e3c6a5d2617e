/*
 * Turns each recognizer event into a static call on AzureSpeechTranslateUtil. The call carries the
 * util instance, the single-sentence listener and the recognizer that raised the event, so the
 * util method can act on all three. The opCode set at construction decides which util method every
 * later event reaches, and the event argument is cast to the type that method expects.
 */
package com.belsara.xkllmagent.tts;

import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

/**
 * 把识别器事件连同监听器和识别器转交给 AzureSpeechTranslateUtil，按 opCode 区分。
 */
public final class AzureRecognizerEventHandler implements EventHandler {

    /**
     * Only 0 selects the recognized path; any other value, not just 1, selects the canceled path.
     */
    public final int opCode;

    public final AzureSpeechTranslateUtil util;

    public final AzureSpeechTranslateUtil.OnSingleSentenceResultListener listener;

    public final TranslationRecognizer recognizer;

    public AzureRecognizerEventHandler(AzureSpeechTranslateUtil util, AzureSpeechTranslateUtil.OnSingleSentenceResultListener listener, TranslationRecognizer recognizer, int opCode) {
        this.opCode = opCode;
        this.util = util;
        this.listener = listener;
        this.recognizer = recognizer;
    }

    @Override
    public final void onEvent(Object s, Object e) {
        // The cast on e throws ClassCastException if this handler is attached to an event whose
        // argument type does not match its opCode.
        switch (opCode) {
            case 0:
                AzureSpeechTranslateUtil.onSingleSentenceRecognized(util, listener, recognizer, s, (TranslationRecognitionEventArgs) e);
                return;
            default:
                AzureSpeechTranslateUtil.onSingleSentenceCanceled(util, listener, recognizer, s, (TranslationRecognitionCanceledEventArgs) e);
                return;
        }
    }
}
