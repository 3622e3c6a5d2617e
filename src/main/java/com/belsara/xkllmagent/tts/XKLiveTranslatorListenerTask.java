/*
 * Schedules a listener-related action on XKLiveTranslator, with the translator and the result
 * listener bound, so starting or resuming listening can run on another thread.
 */
package com.belsara.xkllmagent.tts;

/**
 * 按 opCode 调用 XKLiveTranslator 中对应的监听器相关方法。
 */
public final class XKLiveTranslatorListenerTask implements Runnable {

    /**
     * 0 runs forwardStartListeningInternal, 1 forwardResumeIfListening, and any other value
     * forwardStartListening; each receives the same bound listener.
     */
    public final int opCode;

    public final XKLiveTranslator translator;

    public final XKLiveTranslator.OnTranslateResultListener listener;

    public XKLiveTranslatorListenerTask(XKLiveTranslator translator, XKLiveTranslator.OnTranslateResultListener listener, int opCode) {
        this.opCode = opCode;
        this.translator = translator;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (opCode) {
            case 0:
                XKLiveTranslator.forwardStartListeningInternal(translator, listener);
                return;
            case 1:
                XKLiveTranslator.forwardResumeIfListening(translator, listener);
                return;
            default:
                XKLiveTranslator.forwardStartListening(translator, listener);
                return;
        }
    }
}
