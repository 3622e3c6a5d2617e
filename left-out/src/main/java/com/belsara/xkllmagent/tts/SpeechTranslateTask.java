/*
 * Runnable that calls one of four static methods on AzureSpeechTranslateUtil by kind: 0 notifies a
 * recognition result, 1 stops streaming, 2 resumes the continuous task, and any other value stops
 * the recognizer.
 */
package com.belsara.xkllmagent.tts;

public final class SpeechTranslateTask implements Runnable {
    public final int kind;
    public final AzureSpeechTranslateUtil util;

    public SpeechTranslateTask(AzureSpeechTranslateUtil util, int kind) {
        this.kind = kind;
        this.util = util;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AzureSpeechTranslateUtil.notifyRecognitionResult(util);
                break;
            case 1:
                AzureSpeechTranslateUtil.runStopStreaming(util);
                break;
            case 2:
                AzureSpeechTranslateUtil.resumeContinuousTask(util);
                break;
            // Includes every kind above 2 as well as negative values.
            default:
                AzureSpeechTranslateUtil.stopRecognizerTask(util);
                break;
        }
    }
}
