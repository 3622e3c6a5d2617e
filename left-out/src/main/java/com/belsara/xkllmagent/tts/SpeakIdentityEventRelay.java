/*
 * Speech SDK event handler bound to one SpeakIdentityAsr that bridges conversation transcription
 * events into it, choosing recognized for kind 0, recognizing for kind 1 and canceled for any
 * other kind. The relay keeps no state beyond its two final fields.
 */
package com.belsara.xkllmagent.tts;

import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriptionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriptionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

public final class SpeakIdentityEventRelay implements EventHandler {
    public final int kind;
    public final SpeakIdentityAsr asr;

    public SpeakIdentityEventRelay(SpeakIdentityAsr asr, int kind) {
        this.kind = kind;
        this.asr = asr;
    }

    @Override
    public final void onEvent(Object sender, Object event) {
        switch (kind) {
            case 0:
                SpeakIdentityAsr.bridgeRecognizedEvent(asr, sender, (ConversationTranscriptionEventArgs) event);
                break;
            case 1:
                SpeakIdentityAsr.bridgeRecognizingEvent(asr, sender, (ConversationTranscriptionEventArgs) event);
                break;
            // This path expects ConversationTranscriptionCanceledEventArgs, a different type from
            // the one the other two branches cast to.
            default:
                SpeakIdentityAsr.bridgeCanceledEvent(asr, sender, (ConversationTranscriptionCanceledEventArgs) event);
                break;
        }
    }
}
