/*
 * Speech SDK event handler whose owner is typed Object because it serves two classes. Kinds 0 and
 * 1 pass synthesis completed or canceled events to static handlers on AzureTtsManager$speak$1 with
 * an AzureTtsManager owner, and any other kind passes recognition cancellation to AzureAsr.
 */
package com.belsara.xkllmagent.tts;

import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

public final class SpeechSynthesisEventRelay implements EventHandler {
    public final int kind;
    /**
     * Must be an AzureTtsManager for kinds 0 and 1 and an AzureAsr otherwise, because run casts it
     * according to kind.
     */
    public final Object owner;

    public SpeechSynthesisEventRelay(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onEvent(Object sender, Object event) {
        switch (kind) {
            case 0:
                AzureTtsManager$speak$1.handleSynthesisCompleted((AzureTtsManager) owner, sender, (SpeechSynthesisEventArgs) event);
                break;
            case 1:
                AzureTtsManager$speak$1.handleSynthesisCanceled((AzureTtsManager) owner, sender, (SpeechSynthesisEventArgs) event);
                break;
            default:
                AzureAsr.handleCanceled((AzureAsr) owner, sender, (SpeechRecognitionCanceledEventArgs) event);
                break;
        }
    }
}
