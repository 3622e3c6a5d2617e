/*
 * Routes live-translation recognizer events to static forwarders on XKLiveTranslator, passing the
 * translator, the sender and the event args. Each subscription gets its own instance, whose opCode
 * must match the event it is attached to.
 */
package com.belsara.xkllmagent.tts;

import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

/**
 * 按 opCode 把翻译识别事件转交给 XKLiveTranslator。
 */
public final class XKLiveTranslatorEventHandler implements EventHandler {

    /**
     * 0 is session started, 1 recognizing and 2 recognized; any other value is handled as
     * canceled.
     */
    public final int opCode;

    public final XKLiveTranslator translator;

    public XKLiveTranslatorEventHandler(XKLiveTranslator translator, int opCode) {
        this.opCode = opCode;
        this.translator = translator;
    }

    @Override
    public final void onEvent(Object s, Object e) {
        // Cases 1 and 2 share TranslationRecognitionEventArgs, so swapping those opCodes would not
        // fail a cast but would send events to the wrong forwarder.
        switch (opCode) {
            case 0:
                XKLiveTranslator.forwardSessionStarted(translator, s, (SessionEventArgs) e);
                return;
            case 1:
                XKLiveTranslator.forwardRecognizing(translator, s, (TranslationRecognitionEventArgs) e);
                return;
            case 2:
                XKLiveTranslator.forwardRecognized(translator, s, (TranslationRecognitionEventArgs) e);
                return;
            default:
                XKLiveTranslator.forwardCanceled(translator, s, (TranslationRecognitionCanceledEventArgs) e);
                return;
        }
    }
}
