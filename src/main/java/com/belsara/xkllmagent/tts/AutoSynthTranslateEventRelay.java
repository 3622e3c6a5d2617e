/*
 * Speech SDK event handler bound to one AzureSpeechOriginTranslateUtilAutoSynthesing that forwards
 * translation events to its static handlers. Kind selects both the handler and the cast: kinds 0
 * (recognized) and 2 (recognizing) take TranslationRecognitionEventArgs, kind 1 (synthesizing)
 * takes TranslationSynthesisEventArgs, and any other kind treats the event as a recognition
 * cancellation.
 */
package com.belsara.xkllmagent.tts;

import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

public final class AutoSynthTranslateEventRelay implements EventHandler {
    public final int kind;
    public final AzureSpeechOriginTranslateUtilAutoSynthesing synthesing;

    public AutoSynthTranslateEventRelay(AzureSpeechOriginTranslateUtilAutoSynthesing synthesing, int kind) {
        this.kind = kind;
        this.synthesing = synthesing;
    }

    @Override
    public final void onEvent(Object sender, Object event) {
        // A kind paired with an event of a different type fails at the cast with
        // ClassCastException before its handler runs.
        switch (kind) {
            case 0:
                AzureSpeechOriginTranslateUtilAutoSynthesing.onRecognized(synthesing, sender, (TranslationRecognitionEventArgs) event);
                break;
            case 1:
                AzureSpeechOriginTranslateUtilAutoSynthesing.onSynthesizing(synthesing, sender, (TranslationSynthesisEventArgs) event);
                break;
            case 2:
                AzureSpeechOriginTranslateUtilAutoSynthesing.onRecognizing(synthesing, sender, (TranslationRecognitionEventArgs) event);
                break;
            // Kind 3 and every other unlisted value cast to
            // TranslationRecognitionCanceledEventArgs.
            default:
                AzureSpeechOriginTranslateUtilAutoSynthesing.onRecognitionCanceled(synthesing, sender, (TranslationRecognitionCanceledEventArgs) event);
                break;
        }
    }
}
