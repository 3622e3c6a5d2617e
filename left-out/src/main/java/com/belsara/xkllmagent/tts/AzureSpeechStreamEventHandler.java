/*
 * Routes streaming speech-recognition events from the speech SDK to static methods on
 * AzureSpeechTranslateUtil, along with the util instance, the stream listener, the sender and the
 * event args. Each instance serves one event kind, chosen by opCode, so each subscription gets its
 * own handler.
 */
package com.belsara.xkllmagent.tts;

import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

/**
 * 按 opCode 把流式识别事件转交给 AzureSpeechTranslateUtil。
 */
public final class AzureSpeechStreamEventHandler implements EventHandler {

    /**
     * 0 goes to the recognizing callback, 1 to recognized and 2 to session stopped; any other
     * value is treated as canceled.
     */
    public final int opCode;

    public final AzureSpeechTranslateUtil util;

    public final AzureSpeechTranslateUtil.OnStreamRecognizeListener listener;

    public AzureSpeechStreamEventHandler(AzureSpeechTranslateUtil util, AzureSpeechTranslateUtil.OnStreamRecognizeListener listener, int opCode) {
        this.opCode = opCode;
        this.util = util;
        this.listener = listener;
    }

    @Override
    public final void onEvent(Object s, Object e) {
        // Each branch casts e to the args type its target method takes, so a handler registered
        // with the wrong opCode fails with ClassCastException at its first event.
        switch (opCode) {
            case 0:
                AzureSpeechTranslateUtil.onStreamRecognizing(util, listener, s, (SpeechRecognitionEventArgs) e);
                return;
            case 1:
                AzureSpeechTranslateUtil.onStreamRecognized(util, listener, s, (SpeechRecognitionEventArgs) e);
                return;
            case 2:
                AzureSpeechTranslateUtil.onStreamSessionStopped(util, listener, s, (SessionEventArgs) e);
                return;
            default:
                AzureSpeechTranslateUtil.onStreamCanceled(util, listener, s, (SpeechRecognitionCanceledEventArgs) e);
                return;
        }
    }
}
