/*
 * Runnable that runs one control step on an AzureSpeechOriginTranslateUtilAutoSynthesing: kind 0
 * resets the force-quit state after a pause, and any other kind stops the recognizer.
 */
package com.belsara.xkllmagent.tts;

public final class AutoSynthTask implements Runnable {
    public final int kind;
    public final AzureSpeechOriginTranslateUtilAutoSynthesing synthesing;

    public AutoSynthTask(AzureSpeechOriginTranslateUtilAutoSynthesing synthesing, int kind) {
        this.kind = kind;
        this.synthesing = synthesing;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AzureSpeechOriginTranslateUtilAutoSynthesing.resetForceQuitAfterPause(synthesing);
                break;
            // Covers kind 1 and every other nonzero value.
            default:
                AzureSpeechOriginTranslateUtilAutoSynthesing.runStopRecognizer(synthesing);
                break;
        }
    }
}
