/*
 * Speech SDK event handler that forwards events to AzureConversationTranscriberUtil handlers for
 * one util instance. Kind 0 carries conversation transcription args, while kinds 1 and 2 and the
 * default carry translation recognition args, so one relay type covers both transcription and
 * translation event shapes.
 */
package com.belsara.xkllmagent.tts;

import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriptionEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

public final class ConversationTranscriberEventRelay implements EventHandler {
    public final int kind;
    public final AzureConversationTranscriberUtil util;

    public ConversationTranscriberEventRelay(AzureConversationTranscriberUtil util, int kind) {
        this.kind = kind;
        this.util = util;
    }

    @Override
    public final void onEvent(Object sender, Object event) {
        switch (kind) {
            case 0:
                AzureConversationTranscriberUtil.runTranscribingHandler(util, sender, (ConversationTranscriptionEventArgs) event);
                break;
            // Kind 1 casts to TranslationRecognitionEventArgs even though the class is a
            // conversation transcriber, matching runRecognizingHandler's parameter type.
            case 1:
                AzureConversationTranscriberUtil.runRecognizingHandler(util, sender, (TranslationRecognitionEventArgs) event);
                break;
            case 2:
                // The canceled branch takes TranslationRecognitionCanceledEventArgs, not a
                // transcription cancellation type.
                AzureConversationTranscriberUtil.runCanceledHandler(util, sender, (TranslationRecognitionCanceledEventArgs) event);
                break;
            // Kind 3 and any other unlisted value treat the event as a recognized translation
            // event.
            default:
                AzureConversationTranscriberUtil.runRecognizedHandler(util, sender, (TranslationRecognitionEventArgs) event);
                break;
        }
    }
}
