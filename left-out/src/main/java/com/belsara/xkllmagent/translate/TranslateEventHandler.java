/*
 * Speech SDK event handler whose tag picks the event it serves: tags 0, 1 and 2 forward
 * recognizing, canceled and recognized translation events to AutoChineneEnglishTranslateUtil, and
 * any other tag forwards a session-stopped event, with a CompletableFuture as owner, to
 * XkFileTranscribeBridge.
 */
package com.belsara.xkllmagent.translate;

import com.example.test.ui.translate.XkFileTranscribeBridge;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import java.util.concurrent.CompletableFuture;

/** @noinspection ALL */
public final class TranslateEventHandler implements EventHandler {
    /** @noinspection ALL */
    public TranslateEventHandler(final Object callback, final int tag) {
        this.tag = tag;
        this.owner = callback;
    }

    @Override
    public final void onEvent(final Object source, final Object event) {
        // The event object is cast according to the tag, so an instance subscribed to an event of
        // another type throws ClassCastException when that event fires; the source is passed
        // through unchanged.
        switch (tag) {
            case 0:
                AutoChineneEnglishTranslateUtil.onRecognizingEvent(
                        ((AutoChineneEnglishTranslateUtil) owner),
                        source,
                        (TranslationRecognitionEventArgs) event);
                break;
            case 1:
                AutoChineneEnglishTranslateUtil.onCanceledEvent(
                        ((AutoChineneEnglishTranslateUtil) owner),
                        source,
                        (TranslationRecognitionCanceledEventArgs) event);
                break;
            case 2:
                AutoChineneEnglishTranslateUtil.onRecognizedEvent(
                        ((AutoChineneEnglishTranslateUtil) owner),
                        source,
                        (TranslationRecognitionEventArgs) event);
                break;
            default:
                XkFileTranscribeBridge.onSessionStopped(
                        ((CompletableFuture) owner), source, (SessionEventArgs) event);
                break;
        }
    }

    /** @noinspection ALL */
    public final int tag;

    /**
     * Holds an AutoChineneEnglishTranslateUtil for tags 0 to 2 and a CompletableFuture for any
     * other tag.
     */
    public final Object owner;
}
