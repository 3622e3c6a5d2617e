/*
 * Runnable that either starts continuous listening on an AutoChineneEnglishTranslateUtil with a
 * result listener (tag 0) or delivers a translated string to a FileTranslator callback (any other
 * tag).
 */
package com.belsara.xkllmagent.translate;

/** @noinspection ALL */
public final class TranslateCallbackTask implements Runnable {
    /** @noinspection ALL */
    public TranslateCallbackTask(final int tag, final Object target, final Object callback) {
        this.tag = tag;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The field roles swap by tag: for tag 0, target is the util and callback is the listener;
        // otherwise target is the callback and callback holds the result String.
        switch (tag) {
            case 0:
                AutoChineneEnglishTranslateUtil.startContinuousListeningTask(
                        ((AutoChineneEnglishTranslateUtil) target),
                        (AutoChineneEnglishTranslateUtil.OnTranslateResultListener) callback);
                break;
            default:
                FileTranslator.deliverSuccess(
                        ((FileTranslator.TranslateCallback) target), (String) callback);
                break;
        }
    }

    /** @noinspection ALL */
    public final int tag;

    public final Object target;
    public final Object callback;
}
