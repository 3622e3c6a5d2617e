/*
 * Runnable that performs one control step on an AzureDualSpeechOriginTranslateUtil, chosen by
 * kind: 0 stops the recognizer, 1 resumes listening, and any other value stops continuous
 * listening.
 */
package com.belsara.xkllmagent.tts;

public final class DualTranslateTask implements Runnable {
    public final int kind;
    public final AzureDualSpeechOriginTranslateUtil util;

    public DualTranslateTask(AzureDualSpeechOriginTranslateUtil util, int kind) {
        this.kind = kind;
        this.util = util;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AzureDualSpeechOriginTranslateUtil.runStopRecognizerSafely(util);
                break;
            case 1:
                AzureDualSpeechOriginTranslateUtil.runResumeListening(util);
                break;
            // Reached by kind 2 and every other value besides 0 and 1.
            default:
                AzureDualSpeechOriginTranslateUtil.runStopContinuousListening(util);
                break;
        }
    }
}
