/*
 * Carries one streaming-result notification, binding the stream listener and the string it should
 * receive, so the notification can be posted to another thread.
 */
package com.belsara.xkllmagent.tts;

/**
 * 按 opCode 调用 AzureSpeechTranslateUtil 中对应的流式识别监听器方法。
 */
public final class SpeechUtilTask implements Runnable {

    /**
     * 0 reports completion, 1 an error, 2 the forwarded partial result, and any other value the
     * reported partial result; text goes unchanged to whichever method is chosen.
     */
    public final int opCode;

    public final AzureSpeechTranslateUtil.OnStreamRecognizeListener listener;

    public final String text;

    public SpeechUtilTask(AzureSpeechTranslateUtil.OnStreamRecognizeListener listener, String text, int opCode) {
        this.opCode = opCode;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (opCode) {
            case 0:
                AzureSpeechTranslateUtil.reportStreamComplete(listener, text);
                return;
            case 1:
                AzureSpeechTranslateUtil.reportStreamError(listener, text);
                return;
            case 2:
                AzureSpeechTranslateUtil.forwardStreamPartialResult(listener, text);
                return;
            default:
                AzureSpeechTranslateUtil.reportStreamPartialResult(listener, text);
                return;
        }
    }
}
