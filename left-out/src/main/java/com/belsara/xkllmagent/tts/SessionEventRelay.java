/*
 * Stateless Speech SDK event handler that holds only a kind code, which selects among seven static
 * handlers in the transcriber, dual translator, one-shot TTS and live translator classes. Each
 * branch casts the event to the type its handler expects: conversation transcription args, session
 * args or connection args.
 */
package com.belsara.xkllmagent.tts;

import com.microsoft.cognitiveservices.speech.ConnectionEventArgs;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriptionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriptionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

public final class SessionEventRelay implements EventHandler {
    /**
     * Kinds 0 and 1 cover conversation transcription, 2 and 3 dual-translation session start and
     * stop, and 4 and 5 TTS connection open and close.
     */
    public final int kind;

    public SessionEventRelay(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onEvent(Object sender, Object event) {
        switch (kind) {
            // No util instance is stored, so these handlers receive only the sender and the event.
            case 0:
                AzureConversationTranscriberUtil.onTranscriptionCanceled(sender, (ConversationTranscriptionCanceledEventArgs) event);
                break;
            case 1:
                AzureConversationTranscriberUtil.handleTranscribedNoMatch(sender, (ConversationTranscriptionEventArgs) event);
                break;
            case 2:
                AzureDualSpeechOriginTranslateUtil.handleSessionStarted(sender, (SessionEventArgs) event);
                break;
            case 3:
                AzureDualSpeechOriginTranslateUtil.handleSessionStopped(sender, (SessionEventArgs) event);
                break;
            case 4:
                TTSOnceSyncUtil.onConnectionEstablished(sender, (ConnectionEventArgs) event);
                break;
            case 5:
                TTSOnceSyncUtil.onConnectionClosed(sender, (ConnectionEventArgs) event);
                break;
            // Kind 6 and any other unlisted value forward a session-stopped event to
            // XKLiveTranslator.
            default:
                XKLiveTranslator.forwardSessionStopped(sender, (SessionEventArgs) event);
                break;
        }
    }
}
