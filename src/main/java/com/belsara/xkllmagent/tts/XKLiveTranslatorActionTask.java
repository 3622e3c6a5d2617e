/*
 * Turns a parameterless XKLiveTranslator action into a Runnable bound to one translator, so saving
 * history, stopping the recognizer or pausing listening can be scheduled.
 */
package com.belsara.xkllmagent.tts;

/**
 * 按 opCode 调用 XKLiveTranslator 中对应的动作方法。
 */
public final class XKLiveTranslatorActionTask implements Runnable {

    /**
     * 0 saves history and 1 stops the recognizer; any other value pauses listening.
     */
    public final int opCode;

    public final XKLiveTranslator translator;

    public XKLiveTranslatorActionTask(XKLiveTranslator translator, int opCode) {
        this.opCode = opCode;
        this.translator = translator;
    }

    @Override
    public final void run() {
        switch (opCode) {
            case 0:
                XKLiveTranslator.forwardSaveHistory(translator);
                return;
            case 1:
                XKLiveTranslator.forwardStopRecognizer(translator);
                return;
            default:
                XKLiveTranslator.forwardPauseListening(translator);
                return;
        }
    }
}
