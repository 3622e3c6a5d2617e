/*
 * Wraps a continuous-recognition step on AzureSpeechTranslateUtil as a Runnable, with the util
 * instance and the translate-result listener bound up front, so the step can be posted to another
 * thread or delayed.
 */
package com.belsara.xkllmagent.tts;

/**
 * 按 opCode 调用 AzureSpeechTranslateUtil 中对应的持续识别方法。
 */
public final class AzureSpeechResultTask implements Runnable {

    /**
     * 0 starts the continuous task; every other value runs the auto-resume path.
     */
    public final int opCode;

    public final AzureSpeechTranslateUtil util;

    public final AzureSpeechTranslateUtil.OnTranslateResultListener listener;

    public AzureSpeechResultTask(AzureSpeechTranslateUtil util, AzureSpeechTranslateUtil.OnTranslateResultListener listener, int opCode) {
        this.opCode = opCode;
        this.util = util;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (opCode) {
            case 0:
                AzureSpeechTranslateUtil.startContinuousTask(util, listener);
                return;
            default:
                AzureSpeechTranslateUtil.autoResumeIfAllowed(util, listener);
                return;
        }
    }
}
