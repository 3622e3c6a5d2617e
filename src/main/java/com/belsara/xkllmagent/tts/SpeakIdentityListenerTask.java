/*
 * Runnable that starts a SpeakIdentityAsr recognition session with the given listener, using
 * microphone input for kind 0 and byte-stream input for any other kind.
 */
package com.belsara.xkllmagent.tts;

public final class SpeakIdentityListenerTask implements Runnable {
    public final int kind;
    public final SpeakIdentityAsr asr;
    /**
     * Passed with asr to whichever start bridge kind picks.
     */
    public final SpeakIdentityAsr.OnSpeechRecognitionListener listener;

    public SpeakIdentityListenerTask(SpeakIdentityAsr asr, SpeakIdentityAsr.OnSpeechRecognitionListener listener, int kind) {
        this.kind = kind;
        this.asr = asr;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SpeakIdentityAsr.bridgeStartMicListening(asr, listener);
                break;
            default:
                SpeakIdentityAsr.bridgeStartByteStreamListening(asr, listener);
                break;
        }
    }
}
