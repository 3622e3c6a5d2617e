/*
 * Speech SDK synthesis event handler for one TTSOnceSyncUtil that forwards each
 * SpeechSynthesisEventArgs to a started (0), completed (1) or cancelled (any other kind) handler.
 * All three branches cast to the same event type, so the cast does not catch a mismatched kind.
 */
package com.belsara.xkllmagent.tts;

import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

public final class TtsOnceEventRelay implements EventHandler {
    public final int kind;
    public final TTSOnceSyncUtil util;

    public TtsOnceEventRelay(TTSOnceSyncUtil util, int kind) {
        this.kind = kind;
        this.util = util;
    }

    @Override
    public final void onEvent(Object sender, Object event) {
        switch (kind) {
            case 0:
                TTSOnceSyncUtil.onSynthesisStartedEvent(util, sender, (SpeechSynthesisEventArgs) event);
                break;
            case 1:
                TTSOnceSyncUtil.onSynthesisCompletedEvent(util, sender, (SpeechSynthesisEventArgs) event);
                break;
            // Every kind other than 0 and 1 is handled as a cancellation.
            default:
                TTSOnceSyncUtil.onSynthesisCancelled(util, sender, (SpeechSynthesisEventArgs) event);
                break;
        }
    }
}
