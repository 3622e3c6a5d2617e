/*
 * Speech SDK event handler that forwards each event and its sender to one of three static handlers
 * on AzureDualSpeechOriginTranslateUtil, picked by the kind code given at construction. The event
 * is cast to the argument type that handler takes, so the kind has to match the event the relay
 * receives.
 */
package com.belsara.xkllmagent.tts;

import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

public final class DualTranslateEventRelay implements EventHandler {
    public final int kind;
    public final AzureDualSpeechOriginTranslateUtil util;

    public DualTranslateEventRelay(AzureDualSpeechOriginTranslateUtil util, int kind) {
        this.kind = kind;
        this.util = util;
    }

    @Override
    public final void onEvent(Object sender, Object event) {
        // A kind paired with an event of another type fails at the cast with ClassCastException
        // before any handler runs.
        switch (kind) {
            case 0:
                AzureDualSpeechOriginTranslateUtil.handleRecognizing(util, sender, (TranslationRecognitionEventArgs) event);
                break;
            case 1:
                AzureDualSpeechOriginTranslateUtil.handleRecognitionCanceled(util, sender, (TranslationRecognitionCanceledEventArgs) event);
                break;
            // Kind 2 and every other value besides 0 and 1 treat the event as a recognized result.
            default:
                AzureDualSpeechOriginTranslateUtil.handleRecognized(util, sender, (TranslationRecognitionEventArgs) event);
                break;
        }
    }
}
