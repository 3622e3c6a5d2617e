/*
 * Runnable that starts a listening session on an AzureDualSpeechOriginTranslateUtil with a result
 * listener, from the microphone for kind 0 or from an audio stream for any other kind.
 */
package com.belsara.xkllmagent.tts;

public final class DualTranslateListenerTask implements Runnable {
    public final int kind;
    public final AzureDualSpeechOriginTranslateUtil util;
    /**
     * Passed along with util to whichever start method kind picks.
     */
    public final AzureDualSpeechOriginTranslateUtil.OnTranslateResultListener listener;

    public DualTranslateListenerTask(AzureDualSpeechOriginTranslateUtil util, AzureDualSpeechOriginTranslateUtil.OnTranslateResultListener listener, int kind) {
        this.kind = kind;
        this.util = util;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AzureDualSpeechOriginTranslateUtil.runMicrophoneListening(util, listener);
                break;
            // Every nonzero kind, not just 1, selects stream input.
            default:
                AzureDualSpeechOriginTranslateUtil.runStreamListening(util, listener);
                break;
        }
    }
}
