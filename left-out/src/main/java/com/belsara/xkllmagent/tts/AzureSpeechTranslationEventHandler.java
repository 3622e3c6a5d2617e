/*
 * Bridges translation-recognizer events to AzureSpeechTranslateUtil. Only the util instance is
 * bound, so the target methods receive just that, the sender and the event args.
 */
package com.belsara.xkllmagent.tts;

import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

/**
 * 按 opCode 把翻译识别事件转交给 AzureSpeechTranslateUtil。
 */
public final class AzureSpeechTranslationEventHandler implements EventHandler {

    /**
     * The order differs from the other handlers in this package: 0 is canceled and every other
     * value is recognized.
     */
    public final int opCode;

    public final AzureSpeechTranslateUtil util;

    public AzureSpeechTranslationEventHandler(AzureSpeechTranslateUtil util, int opCode) {
        this.opCode = opCode;
        this.util = util;
    }

    @Override
    public final void onEvent(Object s, Object e) {
        // A mismatched opCode and event type shows up as ClassCastException on the cast of e.
        switch (opCode) {
            case 0:
                AzureSpeechTranslateUtil.onTranslationCanceled(util, s, (TranslationRecognitionCanceledEventArgs) e);
                return;
            default:
                AzureSpeechTranslateUtil.onTranslationRecognized(util, s, (TranslationRecognitionEventArgs) e);
                return;
        }
    }
}
