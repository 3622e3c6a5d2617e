/*
 * Runnable that starts listening on an AzureSpeechOriginTranslateUtilAutoSynthesing with a given
 * result listener, from an audio stream for kind 0 or from the microphone for any other kind.
 */
package com.belsara.xkllmagent.tts;

public final class AutoSynthListenerTask implements Runnable {
    public final int kind;
    public final AzureSpeechOriginTranslateUtilAutoSynthesing synthesing;
    /**
     * Passed along with synthesing to whichever start method kind picks.
     */
    public final AzureSpeechOriginTranslateUtilAutoSynthesing.OnTranslateResultListener listener;

    public AutoSynthListenerTask(AzureSpeechOriginTranslateUtilAutoSynthesing synthesing, AzureSpeechOriginTranslateUtilAutoSynthesing.OnTranslateResultListener listener, int kind) {
        this.kind = kind;
        this.synthesing = synthesing;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AzureSpeechOriginTranslateUtilAutoSynthesing.startStreamListening(synthesing, listener);
                break;
            // Every nonzero kind selects microphone input.
            default:
                AzureSpeechOriginTranslateUtilAutoSynthesing.startMicListening(synthesing, listener);
                break;
        }
    }
}
